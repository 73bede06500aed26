/*
 * Shows the current officer's combinations as a list. An adapter builds one entry for each
 * combination id the officer holds, looking each one up in the combination config. It draws every
 * row with member portraits and up to two skill lines. Members whose activated flag is not 1 are
 * drawn with gray text and a desaturated icon. The window supplies only the list content:
 * createInnerView returns null and the lifecycle hooks do nothing.
 */
package app.game.officer.click;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.officer.CombinationConfig;
import app.command.officer.CombinationConfig.Combination;
import app.command.officer.CombinationConfig.CombinationMember;
import app.command.officer.OfficerInfo;
import app.ui.SimpleListView;
import app.ui.window.BaseWindow;

/**
 * 将领组合窗口
 * 
 */
public class CombinationWindow extends BaseWindow {

    public SimpleListView listView;

    public CombinationAdapter adapter;

    public CombinationWindow() {
        super(GameActivity.GAME_ACT);
        this.setTitleResource(R.string.G004028);
    }

    @Override
    public View createInnerView() {
        // There is no inner view; the whole window is the list built in createContentView.
        return null;
    }

    @Override
    public View createContentView() {
        // The adapter is created first because its constructor already loads the entries the list
        // will show.
        adapter = new CombinationAdapter();
        listView = new SimpleListView();
        listView.setAdapter(adapter).setDividerHeight(0);
        return listView.getRootView();
    }

    /**
     * Backs the list with a snapshot of combinations taken at construction. New officer data
     * appears only after reloadEntries runs and the adapter reports a data change.
     */
    public class CombinationAdapter extends BaseAdapter {

        public ArrayList<Combination> entries = new ArrayList<Combination>();

        public OfficerInfo officerRecord;

        public CombinationConfig combinationConfig;

        /**
         * One grayscale filter, built once and shared by every row, for portraits of members that
         * are not activated.
         */
        public ColorMatrixColorFilter filter;

        public CombinationAdapter() {
            officerRecord = (OfficerInfo)GameProtocolUtil.getInstance().createProtocol(11002);
            combinationConfig = (CombinationConfig)GameProtocolUtil.getInstance().createProtocol(
                    11045);
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 reduces every colour to its gray value.
            matrix.setSaturation(0);
            filter = new ColorMatrixColorFilter(matrix);
            reloadEntries();
        }

        /**
         * Rebuilds entries in the order of the officer's combinationIds. Clearing first means
         * repeated calls replace the list instead of appending duplicates.
         */
        public void reloadEntries() {
            entries.clear();
            for (int i = 0; i < officerRecord.officer.combinationIds.size(); i++) {
                entries.add(combinationConfig.getCombination(officerRecord.officer.combinationIds
                        .get(i)));
            }
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the combination's own id, not its position.
            return entries.get(position).id;
        }

        /**
         * Keeps a row's child views in the row's tag, so recycled rows skip the findViewById
         * lookups.
         */
        public class CombinationViewHolder {
            public TextView numberText;

            public TextView nameText;

            public LinearLayout officerLayout;

            public TextView[] skillTexts;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CombinationViewHolder holder;
            final View view;
            // A null convertView means there is no row to recycle, so one is inflated and its
            // holder is stored as the tag. Otherwise the holder from the earlier inflation is
            // reused.
            if (convertView == null) {
                holder = new CombinationViewHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.combination_officer_item,
                        null);
                holder.numberText = (TextView)view.findViewById(R.id.combination_num);
                holder.nameText = (TextView)view.findViewById(R.id.combination_name);
                holder.officerLayout = (LinearLayout)view.findViewById(R.id.officer_layout);
                holder.skillTexts = new TextView[2];
                holder.skillTexts[0] = (TextView)view.findViewById(R.id.skill_level1);
                holder.skillTexts[1] = (TextView)view.findViewById(R.id.skill_level2);
                view.setTag(holder);
            } else {
                holder = (CombinationViewHolder)convertView.getTag();
                view = convertView;
            }
            final Combination record = entries.get(position);
            // The number is 1-based: position 0 is shown as 1.
            holder.numberText.setText(String.format(activity
                    .getString(R.string.nv01s594), position + 1));
            holder.nameText.setText(record.name);
            // A recycled row still holds the previous combination's member heads, so they are
            // removed before new ones are added.
            holder.officerLayout.removeAllViews();
            // Reads members 0 through memberCount-1, so members must hold at least memberCount
            // entries.
            for (int i = 0; i < record.memberCount; i++) {
                final CombinationMember member = record.members.get(i);
                final View officerItemView = View.inflate(GameActivity.GAME_ACT,
                        R.layout.combination_officer_head, null);
                final TextView officerNameText = (TextView)officerItemView
                        .findViewById(R.id.officer_name);
                final ImageView officerIcon = (ImageView)officerItemView
                        .findViewById(R.id.officer_icon);
                // Both branches set colour and filter because a recycled icon may still carry the
                // gray filter from another row; passing null clears it.
                if (member.activated == 1) {
                    officerNameText.setTextColor(activity.getResources()
                            .getColor(R.color.white));
                    officerIcon.setColorFilter(null);
                } else {
                    officerNameText.setTextColor(activity.getResources().getColor(R
                            .color.content_gray));
                    officerIcon.setColorFilter(filter);
                }
                officerNameText.setText(member.name);
                ImageLoader.displayImage(Long.toString(member.officerId), ImageCategory.officer,
                        officerIcon);
                holder.officerLayout.addView(officerItemView);
            }
            // There are only two skill slots. With skillCount 1, slot 0 is filled and the next
            // loop hides slot 1. With skillCount 3, both slots are filled and the third skill is
            // not shown.
            for (int i = 0; i < 2 && i < record.skillCount; i++) {
                // Visibility is reset because a recycled row may have hidden this slot.
                holder.skillTexts[i].setVisibility(View.VISIBLE);
                holder.skillTexts[i].setText(record.skills.get(i).name
                        + activity.getString(R.string.G004029)
                        + record.skills.get(i).level);
            }
            for (int i = record.skillCount; i < 2; i++) {
                holder.skillTexts[i].setVisibility(View.GONE);
            }
            return view;
        }

    }

    @Override
    public void onHide() {
        /* 不需要重写 */
    }

    @Override
    public void onClose() {
        /* 不需要重写 */
    }

    @Override
    public void onShow() {
        /* 不需要重写 */
    }

    @Override
    public void onSwitchOut() {
        /* 不需要重写 */
    }

    @Override
    public void onRefresh() {
        /* 不需要重写 */
    }

}
