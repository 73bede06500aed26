/*
 * List adapter for rank rows. The owning TorvaNorRankList hands it the entry list and a rank
 * number to highlight, and getView fills a recycled row layout from each TorvaNorRankEntry. Rows
 * get alternating backgrounds, a yellow background for the highlighted rank, and a badge image for
 * ranks 1 to 3. Each row's ViewHolder is also its click listener and keeps the entry id, so a tap
 * reports the entry currently bound to that view.
 */
package ui.torvanor.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.torvanor.rank.RankPage;
import app.city.rule.model.ItemEntry;
import app.city.rule.task.ShowReportTask;
import app.command.union.TorvaNorRankEntry;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

/**
 * Binds TorvaNorRankEntry rows to list items. Tapping a row starts a ShowReportTask for that
 * entry's id.
 */
public class TorvaNorRankAdapter extends BaseAdapter {

    public final Context context;
    public BaseWindow page;
    /**
     * setRanks stores the caller's list by reference, so later changes to it appear on the next
     * redraw; null counts as zero rows.
     */
    public ArrayList<TorvaNorRankEntry> ranks;
    /**
     * A row whose rankNumber equals this gets the yellow background; -1 turns highlighting off.
     */
    public int highlightRank;

    public TorvaNorRankAdapter(Context context, BaseWindow page) {
        this.context = context;
        this.page = page;
    }

    public void setHighlightRank(int highlightRank) {
        this.highlightRank = highlightRank;
    }

    public void setRanks(ArrayList<TorvaNorRankEntry> ranks) {
        this.ranks = ranks;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows at all.
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public Object getItem(int pos) {
        return ranks == null ? null : ranks.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return ranks == null ? -1 : ranks.get(pos).id;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TextView[] rankHeader;
        ViewHolder viewHolder;
        if (convertView == null) {
            // New rows are inflated and their child views looked up once; recycled rows get them
            // back from the tag in the else branch.
            convertView = LayoutInflater.from(context).inflate(R.layout.rank_army_group_item_new, null);

            viewHolder = new ViewHolder();
            // The order here sets the indices used below: 0 rank, 1 name, 2 leader, 3 reputation,
            // 4 member count.
            int[] rankTitleIds = {R.id.rank_torvanor_item_ranking, R.id.rank_torvanor_item_torvanor,
                    R.id.rank_torvanor_item_header, R.id.rank_torvanor_item_reputation, R.id.rank_torvanor_item_members};
            rankHeader = new TextView[rankTitleIds.length];
            for (int i = 0; i < rankTitleIds.length; i++) {
                rankHeader[i] = (TextView) convertView.findViewById(rankTitleIds[i]);
            }
            viewHolder.columnViews = rankHeader;

            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.rank_torvanor_icon);

            viewHolder.rankBadgeView = (ImageView) convertView.findViewById(R.id.rank_torvanor_item_rankbg);
            // The holder is the row's click listener, so a recycled view reports whichever entry
            // was bound to it last.
            convertView.setOnClickListener(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            rankHeader = viewHolder.columnViews;
        }

        TorvaNorRankEntry r = ranks.get(pos);
        // Even positions get the light background and odd ones the dark one, e.g. position 3 gets
        // bg_selector_list_item_dark; the highlight check then overrides both.
        int bg = pos % 2 == 0 ? R.drawable.bg_selector_list_item : R.drawable.bg_selector_list_item_dark;
        if (highlightRank != -1 && r.rankNumber == highlightRank) {
            bg = R.drawable.bg_selector_list_item_yellow;
        }

        // The top three ranks show a badge background
        if (r.rankNumber <= 3) {
            // Rank n maps to RANK_BACKGROUNDS[n - 1], so rank 1 uses index 0 and rank 3 uses index
            // 2.
            viewHolder.rankBadgeView.setImageResource(RankPage.RANK_BACKGROUNDS[r.rankNumber - 1]);
            viewHolder.rankBadgeView.setVisibility(ImageView.VISIBLE);
        } else {
            // Needed because views are recycled: a row past rank 3 may still show a badge from an
            // earlier bind. INVISIBLE keeps the badge's space in the layout.
            viewHolder.rankBadgeView.setVisibility(ImageView.INVISIBLE);
        }

        rankHeader[0].setText("" + r.rankNumber);
        rankHeader[1].setText(r.name);
        rankHeader[2].setText(r.leaderName);
        rankHeader[3].setText("" + r.reputation);
        rankHeader[4].setText("" + r.memberCount);

        // Each bind passes the current entry's badge URL, so a recycled icon view is given the new
        // image.
        ImageLoader.displayImage(r.badgeUrl, ImageCategory.badget, viewHolder.iconView);
        // Overwrites the id from any earlier bind, so the tap handler uses this entry.
        viewHolder.rankId = r.id;


        convertView.setBackgroundResource(bg);

        return convertView;
    }

    /**
     * Lets the inner ViewHolder reach the owning window through the enclosing adapter instance.
     */
    public static BaseWindow getPage(TorvaNorRankAdapter adapter) {
        return adapter.page;
    }

    class ViewHolder implements View.OnClickListener {
        public TextView[] columnViews;
        public int rankId;
        public ImageView iconView;
        public ImageView rankBadgeView;

        @Override
        public void onClick(View v) {
            SoundPlayer.play((byte) 0);
            // ShowReportTask gets the entry id in ItemEntry.count and the adapter's window in
            // ItemEntry.item; the tapped view v is not used.
            ItemEntry ie = new ItemEntry();
            ie.count = rankId;
            ie.item = TorvaNorRankAdapter.getPage(TorvaNorRankAdapter.this);
            new ShowReportTask(ie).execute();
        }
    }
}
