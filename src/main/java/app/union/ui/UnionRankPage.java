/*
 * Shows the union war ranking rewards: a rule text rendered as HTML above a list where each row is
 * a rank or rank range with one or two grids of reward items. All data comes from the object
 * createProtocol(5055) returns when the content view is built. The row adapter, the grid adapters
 * and the item click holders read that data by row index and item position. Tapping a reward item
 * opens a StockpileUsePanel in the window frame for that item. The lifecycle hooks do nothing, so
 * the data is read once per content view.
 */
package app.union.ui;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.ServerInfo;
import app.command.union.ActionRequest;
import app.torvanor.rank.RankPage;
import app.ui.window.BaseWindow;
import ui.treasure.StockpileUsePanel;
import app.ui.util.SoundPlayer;

public class UnionRankPage extends BaseWindow {

	/**
	 * Ranking data read once in createContentView. Every adapter indexes rankEntries by row.
	 */
	public ActionRequest rankData;
	public RankAdapter rankAdapter;

	public UnionRankPage(GameActivity activity) {
		super(activity);
		this.setTitleResource(R.string.nv01s720);
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onClose() {

	}

	@Override
	public View createInnerView() {
		// No inner view; the page builds its whole layout in createContentView.
		return null;
	}

	@Override
	public View createContentView() {
		// Data is taken before the views are built because the rule text is set from it right
		// away.
		rankData = (ActionRequest) GameProtocolUtil.getInstance()
				.createProtocol(5055);
		final View root = View.inflate(activity,
				R.layout.union_war_union_rank_layout, null);
		TextView tvRule = (TextView) root
				.findViewById(R.id.union_war_union_reward_rule);
		tvRule.setText(Html.fromHtml(rankData.ruleText));
		final ListView rankList = (ListView) root
				.findViewById(R.id.union_war_union_rank);
		rankAdapter = new RankAdapter();
		rankList.setAdapter(rankAdapter);
		return root;
	}

	@Override
	public void onRefresh() {

	}

	public class RankAdapter extends BaseAdapter {

		public int getCount() {
			// Row count comes from the reply's count while rows read rankEntries by position, so
			// count must fit within rankEntries.
			return rankData.count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final RankViewHolder holder;
			View itemRoot = convertView;
			// New rows inflate and look up every child once, and recycled rows take the holder
			// from the tag. The rank fields below are set on every call either way, so a recycled
			// row shows no stale rank.
			if (convertView == null) {
				holder = new RankViewHolder();
				itemRoot = View.inflate(activity,
						R.layout.union_war_union_rank_item, null);
				holder.upPanel = (LinearLayout) itemRoot
						.findViewById(R.id.union_war_union_rank_item_up);
				holder.downPanel = (LinearLayout) itemRoot
						.findViewById(R.id.union_war_union_rank_item_down);
				holder.rankText = (TextView) itemRoot
						.findViewById(R.id.union_war_union_item_ranking);
				holder.rewardNameUp = (TextView) itemRoot
						.findViewById(R.id.union_war_union_reward_name_up);
				holder.rewardNameDown = (TextView) itemRoot
						.findViewById(R.id.union_war_union_reward_name_down);
				holder.upGrid = (GridView) itemRoot
						.findViewById(R.id.item_list_up);
				holder.downGrid = (GridView) itemRoot
						.findViewById(R.id.item_list_down);
				holder.rankBackground = (ImageView) itemRoot
						.findViewById(R.id.union_war_union_item_rankbg);
				itemRoot.setTag(holder);
			} else {
				holder = (RankViewHolder) convertView.getTag();
			}
			final ActionRequest.RankEntry rankEntry = rankData.rankEntries.get(position);
			// Ranks 1, 2 and 3 get the background at index 0, 1 or 2 of RankPage.RANK_BACKGROUNDS
			// and size 16 text. This happens only when the row covers that single rank, so a range
			// such as 1 to 3 falls through to the plain branch.
			if (rankEntry.upRank == 1 && rankEntry.downRank == 1) {
				holder.rankBackground
						.setImageResource(RankPage.RANK_BACKGROUNDS[0]);
				holder.rankBackground.setVisibility(View.VISIBLE);
				holder.rankText.setTextSize(16);
				holder.rankText.setText(String.valueOf(rankEntry.downRank));
			} else if (rankEntry.upRank == 2 && rankEntry.downRank == 2) {
				holder.rankBackground
						.setImageResource(RankPage.RANK_BACKGROUNDS[1]);
				holder.rankBackground.setVisibility(View.VISIBLE);
				holder.rankText.setTextSize(16);
				holder.rankText.setText(String.valueOf(rankEntry.downRank));
			} else if (rankEntry.upRank == 3 && rankEntry.downRank == 3) {
				holder.rankBackground
						.setImageResource(RankPage.RANK_BACKGROUNDS[2]);
				holder.rankBackground.setVisibility(View.VISIBLE);
				holder.rankText.setTextSize(16);
				holder.rankText.setText(String.valueOf(rankEntry.downRank));
			} else {
				// Other rows hide the background and use size 12 text. A range with downRank above
				// upRank, for example 4 and 10, is shown through the nv01s531 format with both
				// numbers, and a single rank such as 7 shows just 7.
				holder.rankBackground.setVisibility(View.INVISIBLE);
				holder.rankText.setTextSize(12);
				if ((rankEntry.downRank - rankEntry.upRank) >= 1) {
					holder.rankText.setText(String.format(
							activity.getResources().getString(R.string.nv01s531), rankEntry.upRank, rankEntry.downRank));
				} else {
					holder.rankText.setText(String
							.valueOf(rankEntry.downRank));
				}

			}

			// 上方奖励列表

			if (rankEntry.hasUpRewards == 1) {
				// Only rows with hasUpRewards equal to 1 show the upper panel with its own grid
				// adapter. Any other value hides it with GONE, so it takes no space.
				holder.rewardNameUp.setText(R.string.S09971);
				holder.upAdapter = new RewardGridAdapter(position, true);
				holder.upGrid.setAdapter(holder.upAdapter);
				holder.upPanel.setVisibility(View.VISIBLE);
			} else {
				holder.upPanel.setVisibility(View.GONE);
			}
			// 下方奖励列表
			holder.rewardNameDown.setText(R.string.nv01s723);
			// The lower grid is filled on every row and its panel is never hidden. A new adapter
			// on each call keeps a recycled grid from showing the previous row's items.
			holder.downAdapter = new RewardGridAdapter(position, false);
			holder.downGrid.setAdapter(holder.downAdapter);
			return itemRoot;
		}

		class RankViewHolder {

			public LinearLayout upPanel;
			public LinearLayout downPanel;

			public TextView rankText;
			public TextView rewardNameUp;
			public TextView rewardNameDown;
			public ImageView rankBackground;
			public GridView upGrid;
			public GridView downGrid;
			public RewardGridAdapter upAdapter;
			public RewardGridAdapter downAdapter;
		}
	}

	/**
	 * Feeds one reward grid of one rank row: index selects the row in rankEntries, and upList
	 * picks its upper or lower item list and count.
	 */
	public class RewardGridAdapter extends BaseAdapter {

		public int index;
		public boolean upList;

		public RewardGridAdapter(int index, boolean upList) {
			this.index = index;
			this.upList = upList;
		}

		public int getCount() {
			if (upList) {
				// upCount or downCount must not exceed the size of upItems or downItems, which
				// getView reads by position.
				return rankData.rankEntries.get(index).upCount;
			} else {
				return rankData.rankEntries.get(index).downCount;
			}

		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final RewardItemHolder holder;
			View itemRoot = convertView;
			if (convertView == null) {
				holder = new RewardItemHolder();
				itemRoot = View.inflate(activity,
						R.layout.treasure_item_small2, null);
				// Shrinking happens only when the view is inflated, so recycled items are not
				// shrunk again. For example, a background 100 wide becomes 70 wide, and the icon
				// is scaled by the same 0.7.
				final FrameLayout bgLayout = (FrameLayout) itemRoot
						.findViewById(R.id.bg_layout);
				final ViewGroup.LayoutParams bgParam = bgLayout.getLayoutParams();
				bgParam.width = (int) (bgParam.width * 0.7f);
				bgParam.height = (int) (bgParam.height * 0.7f);
				bgLayout.setLayoutParams(bgParam);

				holder.icon = (ImageView) itemRoot
						.findViewById(R.id.treasure_item_icon);
				holder.icon.setScaleX(0.7f);
				holder.icon.setScaleY(0.7f);
				holder.countView = (TextView) itemRoot
						.findViewById(R.id.treasure_item_count);
				// The holder is also the item's click listener, so a tap uses whatever bind last
				// stored, which is the item currently shown.
				itemRoot.setOnClickListener(holder);
				itemRoot.setTag(holder);
			} else {
				holder = (RewardItemHolder) convertView.getTag();
			}
			final ServerInfo ti;
			if (upList) {
				ti = rankData.rankEntries.get(index).upItems.get(position);
			} else {
				ti = rankData.rankEntries.get(index).downItems.get(position);
			}

			// The icon is looked up by the item's port value in the cimelia category, and the
			// count label is hidden on every bind in this grid.
			ImageLoader.displayById(ti.port, ImageCategory.cimelia,
					holder.icon);
			holder.countView.setVisibility(View.GONE);
			// Stores url, token, port and version as the icon key, name, type id and amount that a
			// click passes on.
			holder.bind(ti.url, ti.token, ti.port, ti.version);
			return itemRoot;
		}

		/**
		 * Holds one grid cell's views and the item values last bound to it, and opens the item
		 * panel when the cell is tapped.
		 */
		class RewardItemHolder implements View.OnClickListener {

			public ImageView icon;
			public TextView countView;

			public String iconKey;
			public String itemName;
			public int typeId;
			public int amount;

			public RewardItemHolder() {

			}

			public void bind(String image, String name, int typeId, int amount) {
				this.iconKey = image;
				this.itemName = name;
				this.typeId = typeId;
				this.amount = amount;
			}

			@Override
            public void onClick(View v) {
				SoundPlayer.play((byte) 0);
				// Opens a StockpileUsePanel for the bound item in this window's tab host and shows
				// it through the frame. It relies on getView having called bind before the cell
				// can be tapped.
				StockpileUsePanel panel = new StockpileUsePanel(activity,
						getTabHost(), iconKey, amount, typeId, itemName);
				frame.showWindow(panel);
			}

		}
	}

}
