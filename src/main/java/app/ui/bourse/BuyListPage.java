/*
 * Shows one page of market offers in a pull-to-refresh list, with a page bar and a trade-limit
 * line underneath. Data comes from buyData (protocol 16006) and marketInfo (16001). onShow
 * re-reads them to update the limit text, the owner's union flag, the pull directions and the page
 * bar, then redraws the list. Paging by pull, paging by the page bar and the filter button all end
 * in the owner's requestBourse, using the filters the owner keeps. createContentView must run
 * before createInnerView and onShow, which use pullList and adapter.
 */
package app.ui.bourse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.trade.BourseItem;
import app.command.trade.TradeListCommand;
import app.command.trade.SellOrderRequest;
import app.game.core.module.army.ArmyUtils;
import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;
import app.ui.util.UiHelper;
import app.ui.anim.PageBottomBar;
import app.ui.PullListView;

/**
 * 选购页
 */
public class BuyListPage extends BaseWindow {
	/**
	 * Holds the current filter (flagOne, flagTwo, selectedType, message) and issues requestBourse
	 * for every page change.
	 */
	public final BourseTabPage owner;

	/**
	 * Indexed by BourseItem.resourceType, as is IntelConstants.resourceIcons in getView; a type
	 * outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] nameResIds = { R.string.V24S09821, R.string.V24S09820, R.string.V24S09819, R.string.V24S09818 };

	/**
	 * Supplies page, pageCount, filterMode, totalCount and the items shown.
	 */
	public final SellOrderRequest buyData;  //选购请求
	public final TradeListCommand marketInfo; //市场信息

	/**
	 * Filled from format S10835 with marketInfo.tradeLimit and then the value of
	 * ArmyUtils.getBuildingLevel(11), both when created and on each onShow.
	 */
	public TextView tradeLimitText;  //是数量限制文本

	public BuyListPage(BourseTabPage owner) {
		super(GameActivity.GAME_ACT);
		setTitleResource(R.string.S10160);
		this.owner = owner;
		buyData = (SellOrderRequest) GameProtocolUtil.getInstance()
				.createProtocol(16006);
		marketInfo = (TradeListCommand) GameProtocolUtil.getInstance()
				.createProtocol(16001);
	}

	public PullListView pullList;
	public BuyListAdapter adapter;

	@Override
	public View createContentView() {
		adapter = new BuyListAdapter();
		pullList = new PullListView();
		pullList.setAdapter(adapter);
		pullList.setDividerHeight(0);
		pullList.setEmptyTextRes(R.string.S10832);

		return pullList.getRootView();
	}

	public PageBottomBar unionPanel;

	@Override
	public View createInnerView() {
		unionPanel = new PageBottomBar(activity);
		View rootView = View.inflate(activity, R.layout.buy_list_bottom, null);
		tradeLimitText = (TextView) rootView
				.findViewById(R.id.buy_list_tradelimit);
		String tradeLimitFormat = activity.getString(R.string.S10835);
		int tradeLimit = ArmyUtils.getBuildingLevel(11);
		tradeLimitText.setText(String.format(tradeLimitFormat,
				marketInfo.tradeLimit, tradeLimit));
		unionPanel.setCurrentPage(buyData.page);
		unionPanel.setPageCount(buyData.pageCount);

		Button unioBtn = (Button) rootView.findViewById(R.id.buy_list_unio);
		
		// Uses pullList, so createContentView must already have run.
		pullList.setOnRefreshListener(new PageChangeListener(this));
		unioBtn.setOnClickListener(new BourseFilterClickListener(this));
		unionPanel.setOnPageChangeListener(new PageSelectListener(this));

		return rootView;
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
	public void onShow() {
		// 恢复选中状态
		owner.flagTwo = (buyData.filterMode == 1);  //是否是同盟  
		String tradeLimitFormat = activity.getString(R.string.S10835);
		int tradeLimit = ArmyUtils.getBuildingLevel(11);
		tradeLimitText.setText(String.format(tradeLimitFormat,
				marketInfo.tradeLimit, tradeLimit));

		adapter.notifyDataSetChanged();

		// 调整下拉刷新的状态
		if (buyData.page <= 1) {
			if (buyData.page >= buyData.pageCount) {
				pullList.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
		} else if(buyData.page<buyData.pageCount){
			pullList.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}

		unionPanel.setCurrentPage(buyData.page);
		unionPanel.setPageCount(buyData.pageCount);
		pullList.updateEmptyState();
	}

	@Override
	public void onRefresh() {
	}

	public BourseTabPage getOwner() {
		return owner;
	}

	public SellOrderRequest getBuyData() {
		return buyData;
	}

	public GameActivity getActivity() {
		return activity;
	}

	/**
	 * Adapter over a snapshot of buyData's items; getItem and getItemId both return the position.
	 */
	class BuyListAdapter extends BaseAdapter {
		public int count;
		public ArrayList<BourseItem> items;
		final BuyListPage page = BuyListPage.this;

		public BuyListAdapter() {
			reloadItems();
		}

		/**
		 * ArrayList.clone makes a shallow copy, so later changes to buyData's list leave the rows
		 * alone until this runs again. The row count is taken from buyData.totalCount.
		 */
		public void reloadItems() {
			items = (ArrayList<BourseItem>) buyData.getItems().clone();
			count = buyData.totalCount;
		}

		@Override
		public int getCount() {
			return count;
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
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.bourse_buy_item, null);
				viewHolder = new ViewHolder();
				viewHolder.iconView = (ImageView) convertView
						.findViewById(R.id.bourse_buy_item_icon);
				viewHolder.countText = (TextView) convertView
						.findViewById(R.id.bourse_buy_item_count);
				viewHolder.unitPriceText = (TextView) convertView
						.findViewById(R.id.bourse_buy_item_unitprice);
				viewHolder.totalPriceText = (TextView) convertView
						.findViewById(R.id.bourse_buy_item_totalprice);
				viewHolder.sellerText = (TextView) convertView
						.findViewById(R.id.bourse_buy_item_seller);
				viewHolder.unionText = (TextView) convertView
						.findViewById(R.id.bourse_buy_item_seller_union);
				viewHolder.timeText = (TextView) convertView
						.findViewById(R.id.bourse_buy_item_time);
				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.bourse_buy_item_name);
				viewHolder.headIconView = (ImageView) convertView.findViewById(R.id.bourse_sender_head_icon);
				viewHolder.buyButton = (ImageButton) convertView
						.findViewById(R.id.buy_button);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// resourceType indexes both IntelConstants.resourceIcons and nameResIds.
			BourseItem item = items.get(position);
			viewHolder.iconView.setImageBitmap(ImageLoader
					.loadResourceBitmap(IntelConstants.resourceIcons[item.resourceType]));
			viewHolder.countText.setText(UiHelper
					.formatGroupedNumber(item.count));
			viewHolder.unitPriceText.setText(item.unitPrice);
			viewHolder.totalPriceText.setText(UiHelper
					.formatGroupedNumber(item.totalPrice));
			ImageLoader.displayImage(item.headIcon, ImageCategory.head, viewHolder.headIconView);
			// Concatenating with "" turns seller into a String for setText.
			viewHolder.sellerText.setText(item.seller + "");
			viewHolder.timeText.setText(UiHelper.formatHmsText(item.expireTime));
			viewHolder.nameText.setText(nameResIds[item.resourceType]);
			viewHolder.unionText.setText(item.union);
			// Each bind attaches a listener holding this row's current item, so recycled views buy
			// the right offer.
			viewHolder.buyButton
					.setOnClickListener(new BuyButtonClickListener(this, item));
			return convertView;
		}

		class ViewHolder {
			public TextView countText;
			public TextView unitPriceText;
			public TextView totalPriceText;
			public TextView timeText;
			public TextView sellerText;
			public ImageView iconView;
			public ImageView headIconView;
			public TextView nameText;
			public TextView unionText;
			public ImageButton buyButton;
		}

	}

}
