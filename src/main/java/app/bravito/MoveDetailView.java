/*
 * Scrollable window showing the detail of one move. Its content is built once in
 * createScrollContent: fillDetail reads a fresh MoveDetailData, writes a text summary whose
 * wording depends on the move state, and for some states adds a resource panel or an army list
 * below a section title. The other lifecycle hooks do nothing, and there is no inner view.
 */
package app.bravito;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.command.map.ArmyEntry;
import app.command.move.ContributionInfo;
import app.command.move.ResourceInfo;
import app.game.ui.ListViews;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class MoveDetailView
        extends ScrollWindow {

    public MoveDetailView(BaseWindow parent) {
        super(GameActivity.GAME_ACT, parent);
        setTitleResource(R.string.S09464);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public View createInnerView() {
        // Returns no inner view for this window.
        return null;
    }

    @Override
    public View createScrollContent() {
        // The layout must contain detail_info, splite_title_text and contribution_info_layout,
        // which fillDetail looks up.
        View result = View.inflate(activity, R.layout.cap_move_detail_layout, null);
        fillDetail(result);
        return result;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Appends the part shared by several states: player name and capacity, each wrapped in the
     * V24S09801 and V24S09802 resources, followed by fixed texts, a CRLF line break and a closing
     * resource. It only appends, so callers control what comes before.
     */
    public final void appendCommonInfo(Context context, MoveDetailData data, StringBuilder sb) {
        sb.append(context.getText(R.string.V24S09801));
        sb.append(data.getPlayerName());
        sb.append(context.getText(R.string.V24S09802));

        sb.append(context.getText(R.string.V24S09814));
        sb.append(context.getText(R.string.V24S09801));
        sb.append(data.getCapacity());
        sb.append(context.getText(R.string.V24S09802));
        sb.append(context.getText(R.string.V24S09815));
        sb.append("\r\n");

        sb.append(context.getText(R.string.V24S09816));
    }

    /**
     * Fills root from the current move detail. States 0, 1, 2, 6, 7 and 8 each get their own text;
     * any other state leaves only the header in the text and adds nothing to the layout.
     */
    public final void fillDetail(View root) {
        TextView info = (TextView) root.findViewById(R.id.detail_info);
        TextView splite = (TextView) root.findViewById(R.id.splite_title_text);
        LinearLayout layout = (LinearLayout) root.findViewById(R.id.contribution_info_layout);

        // A new instance reads the detail held by command 20009 at this moment.
        MoveDetailData data = new MoveDetailData();
        Context context = this.activity;
        StringBuilder sb = new StringBuilder();
        // Header for every state: the player name between the same two resources used in
        // appendCommonInfo.
        sb.append(context.getText(R.string.V24S09801));
        sb.append(data.getPlayerName());
        sb.append(context.getText(R.string.V24S09802));
        View listLayout;
        // the state decides the text and whether resources or armies are listed
        if (data.getState() == 0) {
            // State 0: move text, common info, then a resource panel with five labelled amounts,
            // e.g. the food line is the V24S09821 text followed by resInfo.food.
            sb.append(context.getText(R.string.V24S09800));
            sb.append(context.getText(R.string.S09461));

            sb.append(context.getText(R.string.V24S09803));
            sb.append("\r\n");
            appendCommonInfo(context, data, sb);
            splite.setText(R.string.V24S09788);

            listLayout = View.inflate(context, R.layout.contribution_list_res, null);
            TextView food = (TextView) listLayout.findViewById(R.id.res_food);
            TextView metal = (TextView) listLayout.findViewById(R.id.res_mineral);
            TextView oil = (TextView) listLayout.findViewById(R.id.res_oil);
            TextView steel = (TextView) listLayout.findViewById(R.id.res_steel);
            TextView uranium = (TextView) listLayout.findViewById(R.id.res_nuclear);

            ResourceInfo resInfo = data.getResources();
            StringBuilder builder = new StringBuilder();
            builder.append(context.getText(R.string.V24S09821));
            builder.append(resInfo.food);
            food.setText(builder);

            // The one builder is emptied before each next label so the amounts never run together.
            builder.delete(0, builder.length());
            builder.append(context.getText(R.string.V24S09820));
            builder.append(resInfo.mineral);
            metal.setText(builder);

            builder.delete(0, builder.length());
            builder.append(context.getText(R.string.V24S09819));
            builder.append(resInfo.oil);
            oil.setText(builder);

            builder.delete(0, builder.length());
            builder.append(context.getText(R.string.V24S09818));
            builder.append(resInfo.steel);
            steel.setText(builder);

            builder.delete(0, builder.length());
            builder.append(context.getText(R.string.V24S09817));
            builder.append(resInfo.nuclear);
            uranium.setText(builder);
            builder.delete(0, builder.length());
            layout.addView(listLayout);
        } else if (data.getState() == 1) {
            // State 1: contribution value and rank appear in the text, and both the section title
            // and the list layout are hidden since nothing is listed.
            ContributionInfo info2 = data.getContribution();
            sb.append(context.getText(R.string.V24S09800));
            sb.append(context.getText(R.string.S09747));

            sb.append(context.getText(R.string.V24S09804));
            sb.append(context.getText(R.string.V24S09801));

            sb.append(info2.value);
            sb.append(context.getText(R.string.V24S09802));

            sb.append(context.getText(R.string.V24S09822));
            sb.append(info2.rank);
            sb.append(context.getText(R.string.V24S09823));
            sb.append("\r\n");

            appendCommonInfo(context, data, sb);

            splite.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else if (data.getState() == 2 ||
                data.getState() == 6 ||
                data.getState() == 7 ||
                data.getState() == 8) {
            // States 2, 6, 7 and 8 all list armies; only the text differs. 7 and 6 add one fixed
            // resource, 8 adds the target name and a resource, and 2 adds the target name, a
            // resource, a line break and the common info.
            if (data.getState() == 7) {
                sb.append(context.getText(R.string.V24S09812));
            } else if (data.getState() == 6) {
                sb.append(context.getText(R.string.V24S09811));
            } else if (data.getState() == 8) {
                sb.append(context.getText(R.string.V24S09800));
                sb.append(context.getText(R.string.V24S09801));
                sb.append(data.getTargetName());
                sb.append(context.getText(R.string.V24S09802));
                sb.append(context.getText(R.string.V24S09813));
            } else {
                sb.append(context.getText(R.string.V24S09800));
                sb.append(context.getText(R.string.V24S09801));
                sb.append(data.getTargetName());
                sb.append(context.getText(R.string.V24S09802));
                sb.append(context.getText(R.string.V24S09806));
                sb.append("\r\n");
                appendCommonInfo(context, data, sb);
            }
            splite.setText(R.string.S10144);
            // The list is built from the same data, so its rows follow getArmyCount and getArmies.
            ListView list = ListViews.createGameList();
            list.setAdapter(new ArmyListAdapter(data));
            listLayout = list;
            layout.addView(listLayout);
        }

        // Set last, after every branch has finished appending.
        info.setText(sb);
    }

    /**
     * Row adapter for the army list; each row shows one ArmyEntry as name, a full-width colon and
     * count.
     */
    private class ArmyListAdapter extends BaseAdapter {

        public final MoveDetailData data;

        public ArmyListAdapter(MoveDetailData data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // The row count comes from the separate armyCount field, not from the size of the
            // armies list.
            return data.getArmyCount();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArmyViewHolder holder;
            View listItem;
            // Inflates a row and caches its TextView in a holder tag only for new rows; recycled
            // rows reuse the holder.
            if (convertView == null) {
                holder = new ArmyViewHolder();
                listItem = View.inflate(activity, R.layout.contribuition_army_item, null);
                holder.infoText = (TextView) listItem.findViewById(R.id.army_info);
                listItem.setTag(holder);
            } else {
                listItem = convertView;
                holder = (ArmyViewHolder) listItem.getTag();
            }

            // Example: an entry named Tank with count 5 shows Tank：5.
            ArmyEntry entry = data.getArmies().get(position);
            StringBuilder armyInfo = new StringBuilder().append(entry.name).append("：").append(entry.count);
            holder.infoText.setText(armyInfo);

            return listItem;
        }

        private class ArmyViewHolder {
            public TextView infoText;
        }

    }

}
