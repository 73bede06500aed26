/*
 * Adapter that turns a list of TorvaNorRankItem into rank rows. Row views are reused through a
 * ViewHolder kept in each view's tag. Each row gets an alternating background, yellow for the
 * highlighted rank, and a medal image for ranks 1 to 3. Each row also shows its rank, name,
 * formatted level, state name and icon, and gets its own click listener. A null item list counts
 * as empty.
 */
package app.torvanor.rank.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.torvanor.rank.RankPage;
import app.command.player.TorvaNorRankItem;
import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

public class RankListAdapter extends BaseAdapter {

    public final Context context;

    public final BaseWindow page;

    /**
     * Read once from string S10701 and filled with item.level through String.format for every row.
     */
    public final String countFormat;

    /**
     * The list reference is kept as given, and it may be null until setItems is called.
     */
    public ArrayList<TorvaNorRankItem> items;

    /**
     * Starts at 0 until set. -1 turns highlighting off, and any other value highlights each row
     * whose rank equals it.
     */
    public int highlightRank;

    public RankListAdapter(Context c, BaseWindow page) {
        context = c;
        countFormat = context.getString(R.string.S10701);
        this.page = page;
    }

    public static BaseWindow getPage(RankListAdapter adapter) {
        return adapter.page;
    }

    public void setHighlightRank(int highlightRank) {
        this.highlightRank = highlightRank;
    }

    public void setItems(ArrayList<TorvaNorRankItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (items == null) {
            return null;
        } else {
            return items.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        if (items == null) {
            return -1;
        } else {
            // The row id is the item's id, or -1 when there are no items.
            return items.get(i).id;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(GameActivity.GAME_ACT, R.layout.rank_army_group_capital_new, null);
            holder = new ViewHolder();

            holder.rankView = (TextView) view
                    .findViewById(R.id.rank_torvanor_capital_ranking);
            holder.levelView = (TextView) view
                    .findViewById(R.id.rank_torvanor_capital_level);
            holder.nameView = (TextView) view
                    .findViewById(R.id.rank_torvanor_name);
            holder.stateView = (TextView) view
                    .findViewById(R.id.rank_torvanor_state);
            holder.rankBgView = (ImageView) view
                    .findViewById(R.id.rank_torvanor_capital_rankbg);
            holder.iconView = (ImageView) view
                    .findViewById(R.id.rank_torvanor_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // No null check is needed here because getCount returns 0 when items is null, so no row is
        // requested.
        TorvaNorRankItem item = items.get(i);

        // Even positions get the light background and odd ones the dark one. With highlightRank 5,
        // the row with rank 5 turns yellow at any position.
        int itemBg = (i % 2 == 0 ) ? R.drawable.bg_selector_list_item
                : R.drawable.bg_selector_list_item_dark;
        if (highlightRank != -1 && item.rank == highlightRank) {
            itemBg = R.drawable.bg_selector_list_item_yellow;
        }
        view.setBackgroundResource(itemBg);

        // Rank 2 shows RANK_BACKGROUNDS[1]. Ranks reaching this branch must be at least 1 for the
        // index to hold. INVISIBLE keeps the image's space, so the text columns stay aligned.
        if (item.rank <= 3) {
            holder.rankBgView.setImageResource(RankPage.RANK_BACKGROUNDS[item.rank - 1]);
            holder.rankBgView.setVisibility(View.VISIBLE);
        } else {
            holder.rankBgView.setVisibility(View.INVISIBLE);
        }

        holder.rankView.setText(java.lang.Integer.toString(item.rank));
        holder.nameView.setText(item.name);

        holder.levelView.setText(String.format(countFormat, item.level));

        // item.state must be a valid index into stateNames.
        holder.stateView.setText(IntelConstants.stateNames[item.state]);

        ImageLoader.displayImage(item.icon, ImageCategory.badget, holder.iconView);

        // A new listener is set on every bind so a reused row opens the item it now shows.
        view.setOnClickListener(new RankItemClickListener(this, item));
        return view;
    }


    class ViewHolder {

        public TextView rankView;
        public TextView nameView;
        public TextView levelView;
        public TextView stateView;
        public ImageView iconView;
        public ImageView rankBgView;

        public ViewHolder() {
        }
    }

}
