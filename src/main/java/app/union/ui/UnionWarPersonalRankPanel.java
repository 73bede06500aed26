/*
 * Shows personal union-war rank tiers and their rewards, read from the protocol 5055 object.
 * createContentView loads that object, renders its HTML reward rule and attaches a list adapter.
 * Each list row labels a rank range, with a badge for the single ranks 1 to 3, and holds a grid of
 * reward icons fed by its own adapter. Tapping a reward icon opens StockpileUsePanel with the
 * values bound to that cell. rankData is assigned only in createContentView, and the lifecycle
 * hooks are empty.
 */
package app.union.ui;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.command.GameProtocolUtil;
import app.command.ServerInfo;
import app.command.union.ActionRequest;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.torvanor.rank.RankPage;
import ui.treasure.StockpileUsePanel;
import app.ui.window.BaseWindow;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class UnionWarPersonalRankPanel extends BaseWindow {
    /**
     * Assigned in createContentView; both adapters read it, so they work only after the content
     * view has been built.
     */
    public ActionRequest rankData;
    public PersonalRankAdapter rankAdapter;

    public UnionWarPersonalRankPanel(GameActivity activity) {
        super(activity);
        setTitleResource(R.string.nv01s721);
    }

    @Override
    public View createContentView() {
        rankData = (ActionRequest) GameProtocolUtil.getInstance().createProtocol(5055);
        View view = View.inflate(activity, R.layout.union_war_personal_rank_layout, null);
        ((TextView) view.findViewById(R.id.union_war_personal_reward_rule)).setText(Html.fromHtml(rankData.rewardRule));
        ListView listView = (ListView) view.findViewById(R.id.union_war_personal_rank);
        rankAdapter = new PersonalRankAdapter();
        listView.setAdapter(rankAdapter);
        return view;
    }

    @Override
    public View createInnerView() {
        return null;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSwitchOut() {

    }

    /**
     * Grid adapter for the rewards of one rank tier; index is that tier's position in rankRewards.
     */
    public class RewardGridAdapter extends BaseAdapter {
        public int index;

        public RewardGridAdapter(int index) {
            this.index = index;
        }

        @Override
        public int getCount() {
            // Uses the tier's rewardCount field while getView indexes the rewards list, so the
            // count must not exceed the list size.
            return rankData.rankRewards.get(index).rewardCount;

        }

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
            RewardItemClickListener holder;
            View view;
            // New cells are shrunk to 70 percent: the background frame's layout size is scaled (80
            // px becomes 56), and the icon is scaled visually around its pivot.
            if (convertView == null) {
                holder = new RewardItemClickListener();
                view = View.inflate(activity, R.layout.treasure_item_small2, null);
                FrameLayout bg = (FrameLayout) view.findViewById(R.id.bg_layout);
                ViewGroup.LayoutParams params = bg.getLayoutParams();
                params.width = (int) (params.width * 0.7f);
                params.height = (int) (params.height * 0.7f);
                bg.setLayoutParams(params);
                holder.icon = (ImageView) view.findViewById(R.id.treasure_item_icon);
                holder.icon.setScaleX(0.7f);
                holder.icon.setScaleY(0.7f);
                holder.countView = (TextView) view.findViewById(R.id.treasure_item_count);
                view.setOnClickListener(holder);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (RewardItemClickListener) convertView.getTag();
            }

            ServerInfo item = rankData.rankRewards.get(index).rewards.get(position);
            ImageLoader.displayById(item.port, ImageCategory.cimelia, holder.icon);
            // The count label is always hidden in this grid; the icon is loaded from the cimelia
            // category by the reward's port field.
            holder.countView.setVisibility(View.GONE);
            // bind stores url as the name, token as the unit, port as the id and version as the
            // count for later clicks.
            holder.bind(item.url, item.token, item.port, item.version);
            return view;
        }

        /**
         * Cell holder and click handler; bind only stores values, because getView sets the icon
         * itself.
         */
        class RewardItemClickListener implements View.OnClickListener {
            public ImageView icon;
            public TextView countView;
            public String itemName, itemUnit;
            public int itemId, itemCount;

            public void bind(String name, String unit, int id, int count) {
                itemName = name;
                itemUnit = unit;
                itemId = id;
                itemCount = count;
            }
            @Override
            public void onClick(View v) {
                SoundPlayer.play((byte) 0);
                // Opens the stock-use panel in the shared frame with the stored name, count, id
                // and unit, in that order.
                StockpileUsePanel panel = new StockpileUsePanel(activity, getTabHost(), itemName, itemCount, itemId, itemUnit);
                frame.showWindow(panel);
            }
        }
    }

    /**
     * List adapter with one row per rank tier; rankCount gives the row count and rankRewards holds
     * the tiers.
     */
    public class PersonalRankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rankData.rankCount;
        }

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
            PersonalRankHolder holder;
            View view;
            if (convertView == null) {
                holder = new PersonalRankHolder();
                view = View.inflate(activity, R.layout.union_war_personal_rank_item, null);
                holder.rankView = (TextView) view.findViewById(R.id.rank_player_item_ranking);
                holder.rewardNameView = (TextView) view.findViewById(R.id.union_war_personal_reward_name);
                holder.rewardGrid = (GridView) view.findViewById(R.id.item_list);
                holder.rankBadge = (ImageView) view.findViewById(R.id.rank_player_item_rankbg);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (PersonalRankHolder) convertView.getTag();
            }
            // Each tier covers ranks upRank through downRank inclusive.
            ActionRequest.RankEntry gift = rankData.rankRewards.get(position);

            // the first three single ranks get a badge, everything else shows plain text
            if (gift.upRank == 1 && gift.downRank == 1) {
                holder.rankBadge.setImageResource(RankPage.RANK_BACKGROUNDS[0]);
                holder.rankBadge.setVisibility(View.VISIBLE);
                // Badge rows use 16 sp text over the badge image.
                holder.rankView.setTextSize(16f);
                holder.rankView.setText(String.valueOf(gift.downRank));
            } else if (gift.upRank == 2 && gift.downRank == 2) {
                holder.rankBadge.setImageResource(RankPage.RANK_BACKGROUNDS[1]);
                holder.rankBadge.setVisibility(View.VISIBLE);
                holder.rankView.setTextSize(16f);
                holder.rankView.setText(String.valueOf(gift.downRank));
            } else if (gift.upRank == 3 && gift.downRank == 3) {
                holder.rankBadge.setImageResource(RankPage.RANK_BACKGROUNDS[2]);
                holder.rankBadge.setVisibility(View.VISIBLE);
                holder.rankView.setTextSize(16f);
                holder.rankView.setText(String.valueOf(gift.downRank));
            } else {
                // Other tiers hide the badge but keep its space, use smaller text, and show a
                // range when it spans more than one rank: upRank 4 and downRank 10 give 10 - 4 = 6
                // >= 1, so both numbers go into the nv01s531 format, while 5..5 shows just 5.
                holder.rankBadge.setVisibility(View.INVISIBLE);
                holder.rankView.setTextSize(12f);
                if (gift.downRank - gift.upRank >= 1) {
                    holder.rankView.setText(String.format(activity.getResources().getString(R.string.nv01s531), gift.upRank, gift.downRank));
                } else {
                    holder.rankView.setText(String.valueOf(gift.downRank));
                }
            }

            // A new grid adapter is set on every bind because a recycled row still holds the grid
            // of an earlier tier; this points the grid at the current row's rewards.
            holder.rewardNameView.setText(R.string.nv01s724);
            holder.giftAdapter = new RewardGridAdapter(position);
            holder.rewardGrid.setAdapter(holder.giftAdapter);
            return view;
        }

        /**
         * View holder kept as the row tag so that recycled rows skip the view lookups.
         */
        class PersonalRankHolder {
            public TextView rankView;
            public TextView rewardNameView;
            public GridView rewardGrid;
            public RewardGridAdapter giftAdapter;
            public ImageView rankBadge;
        }
    }
}
