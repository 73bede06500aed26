/*
 * Window listing alliance rankings from the TorvaNorDetailPacket protocol object 5009; the row
 * count comes from rankCount and the rows from rankList. Each row shows badge, rank, name, leader,
 * reputation and member count, and carries row, join and apply listeners built for its position.
 * Which button appears depends on the unionId in PlayerInfo protocol 1017. An apply click stores
 * applyRequest and sets mode on this page before calling dispatchTo, which forwards the request
 * only in mode 1.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.union.TorvaNorRankEntry;
import app.command.union.TorvaNorDetailPacket;
import app.command.player.PlayerInfo;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.TroopData;
import app.city.rule.model.ItemEntry;
import app.game.ui.ListViews;
import app.ui.window.BaseWindow;
import app.ui.SimpleListView;

public class UnionRankingPage extends BaseWindow implements MarkerType {
    /**
     * Starts at 0, so dispatchTo does nothing until an apply click sets it to 1.
     */
    public byte mode;
    public TroopData applyRequest;
    /**
     * A unionId of -1 here is the only case in which rows offer the join or apply button.
     */
    public PlayerInfo configPanel = (PlayerInfo) GameProtocolUtil
            .getInstance().createProtocol(1017);
    public RankingAdapter adapter;
    public ItemEntry infoRequest;
    public final TorvaNorDetailPacket unionInfo = (TorvaNorDetailPacket) GameProtocolUtil
            .getInstance().createProtocol(5009);

    public UnionRankingPage(BaseWindow parent) {
        super(GameActivity.GAME_ACT, parent);
        setTitleResource(R.string.S10917);
    }

    /**
     * In any mode other than 1 the handler is not called.
     */
    public void dispatchTo(MessageHandler handler) {
        if (mode == 1) {
            handler.handle(applyRequest);
        }
    }

    @Override
    public View createContentView() {
        SimpleListView simpleListView = ListViews.createDefaultHelper();
        ListView listView = simpleListView.getListView();
        // A null tag selects the tagged constructor, which ignores the tag and delegates to the
        // no-argument one.
        adapter = new RankingAdapter(null);
        listView.setAdapter(adapter);
        // Row clicks come from the listener set on each row view in getView, not from the list
        // itself.
        listView.setClickable(false);
        listView.setDividerHeight(0);
        return simpleListView.getRootView();
    }

    @Override
    public View createInnerView() {
        return null;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSwitchOut() {
    }

    class RankingAdapter extends BaseAdapter {
        // Outer page, used by the row click listeners
        final UnionRankingPage page = UnionRankingPage.this;

        public RankingAdapter() {
        }

        public RankingAdapter(AdapterOverloadTag tag) {
            this();
        }

        /**
         * Uses rankCount, while getView indexes rankList, so rankCount must not exceed the list's
         * size; for example, 10 against 8 entries fails at position 8.
         */
        @Override
        public int getCount() {
            return UnionRankingPage.this.unionInfo.rankCount;
        }

        /**
         * Returns the boxed position, not the entry; callers look the entry up in rankList
         * themselves.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RankingViewHolder holder;
            if (convertView == null) {
                holder = new RankingViewHolder();
                convertView = View.inflate(activity, R.layout.union_list_item, null);
                // The order of these ids fixes the rankTexts indices: 0 rank, 1 name, 2 leader, 3
                // reputation, 4 members.
                int[] fieldIds = new int[]{R.id.rank_torvanor_item_ranking,
                        R.id.rank_torvanor_item_torvanor,
                        R.id.rank_torvanor_item_header,
                        R.id.rank_torvanor_item_reputation,
                        R.id.rank_torvanor_item_members};
                holder.rankTexts = new TextView[fieldIds.length];
                for (int idx = 0; idx < fieldIds.length; ++idx) {
                    holder.rankTexts[idx] = ((TextView) convertView
                            .findViewById(fieldIds[idx]));
                }
                holder.icon = ((ImageView) convertView
                        .findViewById(R.id.rank_torvanor_icon));
                convertView.setTag(holder);
            } else {
                holder = (RankingViewHolder) convertView.getTag();
            }

            // Fetched on every bind, so a recycled view always shows the entry at its current
            // position.
            TorvaNorRankEntry rankEntry = unionInfo.rankList.get(position);
            ImageLoader.displayImage(rankEntry.badgeUrl,
                    ImageCategory.badget, holder.icon);
            holder.rankTexts[0].setText(Integer
                    .toString(rankEntry.rankNumber));
            holder.rankTexts[1].setText(rankEntry.name);
            holder.rankTexts[2].setText(rankEntry.leaderName);
            holder.rankTexts[3].setText(Long
                    .toString(rankEntry.reputation));
            holder.rankTexts[4].setText(Integer
                    .toString(rankEntry.memberCount));
            // Listeners are rebuilt on each bind so that recycled rows act on the new position
            // rather than the one they were first made for.
            convertView.setOnClickListener(new RankingRowClickListener(this, position));
            // The buttons are looked up on every bind, outside the holder-creation branch, so the
            // holder fields are refreshed each time.
            holder.joinButton = ((ImageButton) convertView
                    .findViewById(R.id.union_join_btn));
            holder.joinButton
                    .setOnClickListener(new UnionActionClickListener(this, position));
            holder.applyButton = ((ImageButton) convertView
                    .findViewById(R.id.union_apply_btn));
            holder.applyButton
                    .setOnClickListener(new UnionApplyClickListener(this, position));
            // Buttons are only offered to a player without an alliance
            if (configPanel.unionId == -1L) {
                // canJoin 1 shows only the join button (ChatSendCommand); any other value shows
                // only the apply button (handler 74).
                if (rankEntry.canJoin == 1) {
                    holder.applyButton.setVisibility(View.GONE);
                    holder.joinButton.setVisibility(View.VISIBLE);
                } else {
                    holder.applyButton.setVisibility(View.VISIBLE);
                    holder.joinButton.setVisibility(View.GONE);
                }
            } else {
                // A player whose unionId is not -1 sees neither button on any row.
                holder.applyButton.setVisibility(View.GONE);
                holder.joinButton.setVisibility(View.GONE);
            }

            // Alternates the backgrounds: even positions such as 0 and 2 get the light selector,
            // odd ones the dark selector.
            convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item
                    : R.drawable.bg_selector_list_item_dark);
            return convertView;
        }

        class RankingViewHolder {
            public ImageView icon;
            public TextView[] rankTexts;
            public ImageButton joinButton;
            public ImageButton applyButton;

            public RankingViewHolder() {
            }
        }
    }
}
