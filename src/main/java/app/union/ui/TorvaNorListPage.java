/*
 * Pages through the items of the cached protocol object for id 5057, ten rows at a time, with a
 * seek bar to choose an amount per item. The constructor counts pages, loads page 0 into
 * pageArmies and builds armyMap, which the adapter reads together with armyProgress.
 * createContentView must run before createInnerView, because the latter sets a refresh listener on
 * pullRefresh. When command 5058 finishes, 5057 is requested again, and the finish of that request
 * closes the page and shows a toast.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.item.ItemData;
import app.command.union.UnionDistributionInfo;
import app.mainui.MainUi;
import app.ui.PullListView;
import app.ui.anim.PageBottomBar;
import app.ui.window.BaseWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class TorvaNorListPage extends BaseWindow implements CommandListener {

	public PullListView pullRefresh;
	public ArrayList<ItemData> pageArmies;
	public PageBottomBar pullRefreshView;
	/**
	 * Keyed by item id, each entry is a new ItemData with count 0. Every seek bar therefore starts
	 * at 0, and the amount chosen by the user is written back here.
	 */
	public HashMap<Integer, ItemData> armyMap = new HashMap<Integer, ItemData>();
	public long groupId;
	public int currentPage = 0;
	public int pageSize = 10;
	public int pageCount;
	public UnionFragment owner;
	public ArmyListAdapter adapter;

	public TorvaNorListPage(GameActivity activity, BaseWindow parentFrame,
			long groupId, UnionFragment owner) {
		super(activity, parentFrame);
		this.setTitleResource(R.string.nv01s753);
		pageArmies = new ArrayList<ItemData>();
		UnionDistributionInfo armyListResponse = (UnionDistributionInfo) GameProtocolUtil
				.getInstance().createProtocol(5057);
		// Integer division plus one. 25 items give 25/10+1 = 3 pages, exactly 20 items also give 3
		// with the last one empty, and zero items give 1 page.
		pageCount = armyListResponse.items.size() / pageSize + 1;
		currentPage = 0;
		this.groupId = groupId;
		loadPage(currentPage);
		// Loops up to the response's count field but indexes items, so count must not exceed
		// items.size() or get throws. A repeated id replaces the earlier entry.
		for (int i = 0; i < armyListResponse.count; i++) {
			ItemData itemData = armyListResponse.items.get(i);
			ItemData data = new ItemData();
			data.id = itemData.id;
			data.name = itemData.name;
			data.count = 0;
			armyMap.put(itemData.id, data);
		}
		this.owner = owner;
	}

	@Override
	public View createInnerView() {
		pullRefreshView = new PageBottomBar(activity);
		View buttonView = View.inflate(activity, R.layout.army_group_bottom,
				null);
		((Button) buttonView.findViewById(R.id.my_army_group_button))
				.setVisibility(View.GONE);
		((Button) buttonView.findViewById(R.id.find_by_rank))
				.setVisibility(View.GONE);
		Button b = (Button) buttonView.findViewById(R.id.find_by_name);
		b.setVisibility(View.VISIBLE);
		b.setText(R.string.nv01s753);
		b.setOnClickListener(new SendMarksListener(this));
		// pullRefresh is created in createContentView, so that method has to have run before this
		// one.
		pullRefresh.setOnRefreshListener(new PageRefreshListener(this));
		pullRefreshView.setOnPageChangeListener(new PageSelectListener(this));
		updatePullMode();
		pullRefreshView.setContentView(buttonView);
		return pullRefreshView.getRootView();
	}

	@Override
	public View createContentView() {
		adapter = new ArmyListAdapter();
		pullRefresh = new PullListView();
		pullRefresh.setDividerHeight(0);
		pullRefresh.setAdapter(adapter);
		return pullRefresh.getRootView();
	}

	@Override
	public void onShow() {
		refreshList();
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
	public void onRefresh() {
		pullRefresh.refresh();
	}

	/**
	 * Ends any refresh in progress, reloads the rows for currentPage from the cached response and
	 * redraws, then scrolls to the top when there is at least one row.
	 */
	public final void refreshList() {
		pullRefresh.completeRefresh();
		loadPage(currentPage);
		pullRefresh.refresh();
		if (pullRefresh.getItemCount() > 0) {
			pullRefresh.setSelection(0);
		}
	}

	/**
	 * Picks pull directions from the page position. Page 0 allows only PULL_FROM_END, or DISABLED
	 * when it is also the last page; the last page allows only PULL_FROM_START; pages in between
	 * allow BOTH. With 3 pages, page 0 gives PULL_FROM_END, page 1 BOTH and page 2
	 * PULL_FROM_START.
	 */
	public void updatePullMode() {
		pullRefreshView.showDisplayMode();
		if (currentPage == 0) {
			if (currentPage == pageCount - 1) {
				pullRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
		} else {
			if (currentPage < pageCount - 1) {
				pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		// The bar counts pages from 1, while currentPage counts from 0.
		pullRefreshView.setCurrentPage(currentPage + 1);
		pullRefreshView.setPageCount(pageCount);
	}

	/**
	 * Copies items pageSize*page through pageSize*(page+1)-1 and stops at the list end; for page 2
	 * with 25 items that is items 20 to 24. A page past the end leaves pageArmies empty. The
	 * cached response is read again on each call, so a changed list shows on the next load.
	 */
	public void loadPage(int page) {
		UnionDistributionInfo allianceListResponse = (UnionDistributionInfo) GameProtocolUtil
				.getInstance().createProtocol(5057);
		pageArmies.clear();
		// 加载当前页的部队
		for (int i = pageSize * page; i < pageSize * (page + 1)
				&& i < allianceListResponse.items.size(); i++) {
			pageArmies.add(allianceListResponse.items.get(i));
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		// Finish of 5057: hides loading, goes back one window in the frame, shows a toast, and
		// hides the side panel's right icon when the response reports no items.
		case 5057:
			activity.hidenLoading();
			this.frame.goBack();
			MainUi.getInstance().animToast.show(R.string.nv01s762);
			UnionDistributionInfo response = (UnionDistributionInfo) command;
			if (response.count == 0) {
				owner.getSidePanel().setRightIconVisible(false);
			}
			break;
		// After 5058 finishes, 5057 is requested with this page as listener, so its result arrives
		// in the case above.
		case 5058:
			GameProtocolUtil.getInstance().sendRequest(this,
					new int[] { 5057 });
			break;
		}
	}

	public class ArmyListAdapter extends BaseAdapter {

		/**
		 * Amount last chosen per item id. It is checked before armyMap when a row is bound, and
		 * both are written together when dragging stops.
		 */
		public HashMap<Integer, Integer> armyProgress = new HashMap<Integer, Integer>();

		@Override
		public int getCount() {
			return pageArmies == null ? 0 : pageArmies.size();
		}

		@Override
		public Object getItem(int position) {
			return pageArmies == null ? null : pageArmies.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemData army = pageArmies.get(position);
			ArmyItemHolder holder;
			// A new row builds its seek bar once. A recycled row reuses the holder kept in its tag
			// and is rebound below.
			if (convertView == null) {
				convertView = View
						.inflate(
								activity,
								R.layout.dialog_map_expedition_content_army_list_item,
								null);
				holder = new ArmyItemHolder(army);
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.dialog_map_expedition_army_list_item_imageview_army_head_portrait);
				LinearLayout linearLayoutSeekbar = (LinearLayout) convertView
						.findViewById(R.id.dialog_map_expedition_army_list_item_linearlayout_seekbar_army_amount);
				holder.amountBar = new GameSeekBar(activity, holder, 0,
						army.count);
				holder.amountBar.setProgress(0);
				holder.amountBar.setRightLabel1Text(String.valueOf(0));
				holder.amountBar.setMinText("");
				linearLayoutSeekbar.addView(holder.amountBar);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.distribution_button);
				holder.checkBox.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ArmyItemHolder) convertView.getTag();
			}

			// A recycled holder still points at the item it showed before. The item, listener and
			// range are therefore set again on every bind.
			holder.setArmy(army);
			holder.amountBar.setSeekBarChangeListener(holder);
			holder.amountBar.setLeftLabel1Text(army.name);
			holder.amountBar.setMinMax(0, army.count);
			holder.amountBar.setMinText("");
			if (armyProgress.containsKey(army.id)) {
				holder.amountBar.setProgress(armyProgress.get(army.id));
			} else {
				// armyMap.get returns null for an id missing from the map built in the
				// constructor, so every listed item needs an id that was seen there.
				holder.amountBar.setProgress(armyMap.get(holder.army.id).count);
			}
			holder.amountBar.setRightLabel1Text(String.valueOf(holder.amountBar
					.getProgress()));

			ImageLoader.displayImage(army.iconUrl,
					ImageCategory.cimelia,
					holder.headImage);
			return convertView;
		}

		class ArmyItemHolder implements GameSeekBar.SeekBarListener {
			public GameSeekBar amountBar;
			public ImageView headImage;
			public ItemData army;
			public CheckBox checkBox;

			public ArmyItemHolder(ItemData army) {
				this.army = army;
			}

			@Override
			public void onValueChanged(long amount) {
				this.amountBar.setRightLabel1Text(String.valueOf(amount));
			}

			@Override
			public void onTrackingStopped(SeekBar seekBar) {
				// The chosen value is stored only when dragging ends, while onValueChanged updates
				// just the label. Rebinding a row shows the last released position.
				armyMap.get(this.army.id).count = seekBar.getProgress();
				armyProgress.put(army.id, seekBar.getProgress());
			}

			public void setArmy(ItemData army) {
				this.army = army;
			}
		}
	}
}
