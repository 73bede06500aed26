/*
 * Shows one exchange group, picked by the activity id in exchangeIndex, as a list of rows. Each
 * row shows a reward, a use count and required items taken from an ExchangeResponse, and the
 * required items are checked against the 8005 bag data. refreshExchangeState and getTabView decide
 * whether the tab icon shows, pairing each show with callback.acquire and each hide with
 * callback.release. requestExchangeData sends a request; a 22014 reply in onCmmandFinished
 * replaces exchangeData and redraws the list, and a 22015 reply shows the reward and requests
 * again. Once its content is built, the page listens on refresher and counts its countdown down in
 * update.
 */
package app.invite;

import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.activity.ActivityData;
import app.command.activity.ExchangeResponse;
import app.command.activity.ExchangeResponse.ExchangeActivity;
import app.command.activity.ExchangeResponse.ExchangeItem;
import app.command.item.ItemData;
import app.command.item.ItemBagData;
import app.event.SecondClock;
import app.layout.LayoutConfig;
import app.mainui.MainUi;
import app.ui.anim.RewardDialog;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import ui.treasure.EquipInfo;
import ui.treasure.StockpileUsePanel;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ExchangePage extends BaseWindow implements Observer, CommandListener {
	/**
	 * Activity id of this page; it is both the key passed to getGroup and the item sent with each
	 * 22014 request.
	 */
	public int exchangeIndex;
	/**
	 * Assigned only in refreshExchangeState and on a 22014 reply; createContentView and both
	 * adapters read it, so one of those must run before the content is built.
	 */
	public ExchangeResponse exchangeData;
	public ExchangeAdapter adapter;

	public ActivityData exchangeInfo;
	/**
	 * Shared dispatcher; createContentView registers this page so update runs on each of its
	 * notifications.
	 */
	public ObserverDispatcher refresher;
	public TextView countDownText;
	/**
	 * Receives acquire when this page's tab icon is shown and release when it is hidden, paired
	 * with each visibility change.
	 */
	public ActivityQueue callback;
	/**
	 * The 22015 handler reads the claimed activity at this row index.
	 */
	public int selectedIndex;
	public ListView itemList;

	/**
	 * Copies the title and id from the ActivityData; nothing is loaded here, so exchangeData stays
	 * null until getTabView or a 22014 reply.
	 */
	public ExchangePage(GameActivity activity, BaseWindow parent, ActivityData exchange, ObserverDispatcher refresher, ActivityQueue callback) {
		super(activity, parent);
		this.setTitle(exchange.title);
		this.exchangeIndex = exchange.id;
		this.exchangeInfo = exchange;
		this.refresher = refresher;
		this.callback = callback;
	}

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onClose() {
	}

	/**
	 * Fills the shared 22014 protocol object with this page's id and sends it together with 8005;
	 * replies arrive in onCmmandFinished, where only 22014 has a case.
	 */
	public void requestExchangeData() {
		ExchangeResponse request = (ExchangeResponse) GameProtocolUtil
				.getInstance().createProtocol(22014);
		request.requestItem(this.exchangeIndex);
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[] { 8005, 22014 });
	}

	/**
	 * Re-evaluates the tab icon from scratch: a visible icon is first hidden and released, so a
	 * re-run never acquires twice.
	 */
	public void refreshExchangeState() {
		this.setRightIconUrl(this.exchangeInfo.iconUrl);
		if (this.isTabIconVisible()) {
			this.setTabIconVisible(false);
			this.callback.release();
		}
		// Takes the 22014 protocol object straight from GameProtocolUtil instead of waiting for a
		// reply; when getTabView runs first, this is where exchangeData is first assigned.
		this.exchangeData = (ExchangeResponse) GameProtocolUtil
				.getInstance().createProtocol(22014);
		// Only type 3 pages derive the icon from stock; the other types are decided in getTabView.
		if (this.exchangeInfo.type == 3) {
			ItemBagData datas = (ItemBagData) GameProtocolUtil
					.getInstance().createProtocol(8005);
			int groupSize = this.exchangeData.getGroup(this.exchangeIndex).activities
					.size();
			for (int j = 0; j < groupSize; j++) {
				ExchangeActivity activity = this.exchangeData
						.getGroup(this.exchangeIndex).activities.get(j);
				int conditionCount = activity.items.size();
				int conditionCurrent = 0;
				// A condition is met when the bag holds at least requiredCount; if the item is not
				// in the bag, types 7 and 9 fall back to ownedCount and any other type is unmet.
				// Example: needing 3 of A with 5 in the bag, plus 2 of a type 7 B that is absent
				// with ownedCount 1, gives conditionCurrent 1 of 2, so no icon.
				for (int i = 0; i < conditionCount; i++) {
					ExchangeItem condition = activity.items.get(i);
					ItemData item = datas.findItem(condition.itemId);
					if (item == null) {
						if (condition.type == 7 || condition.type == 9) {
							if (condition.ownedCount >= condition.requiredCount) {
								conditionCurrent++;
							}
						}
					} else {
						if (item.count >= condition.requiredCount) {
							conditionCurrent++;
						}
					}
				}
				// A row qualifies when every condition is met and usedTimes is below maxTimes; a
				// row with no conditions qualifies on uses alone. The first qualifying row shows
				// the icon and stops the scan.
				if (conditionCurrent == conditionCount && activity.usedTimes < activity.maxTimes && this.exchangeInfo.type == 3) {
					this.setTabIconVisible(true);
					this.callback.acquire();
					break;
				}
			}
		}
	}

	/**
	 * Builds the tab and sets its icon: type 3 through refreshExchangeState, type 2 when
	 * checkRedValue for id and extra returns false, type 1 when checkRedDay returns false, and
	 * type 0 when codeMap has no value for the id.
	 */
	@Override
	public View getTabView(boolean vertical){
		View view = super.getTabView(vertical);
		refreshExchangeState();
		if (this.exchangeInfo.type == 2) {
			if (!ActivityRedPoints.checkRedValue(this.activity, this.exchangeInfo.id, this.exchangeInfo.extra)) {
				this.setTabIconVisible(true);
				this.callback.acquire();
			}
		} else if (this.exchangeInfo.type == 1) {
			if (!ActivityRedPoints.checkRedDay(this.activity, this.exchangeInfo.id)) {
				this.setTabIconVisible(true);
				this.callback.acquire();
			}
		} else if (this.exchangeInfo.type == 0) {
			// get returns -1 when no value is stored, so the icon shows until setFocused puts 1
			// for this id.
			if (AppConfig.codeMap.get(this.exchangeInfo.id, -1) == -1) {
				this.setTabIconVisible(true);
				this.callback.acquire();
			}
		}
		return view;
	}

	/**
	 * Focusing a page with a visible icon hides and releases it, then records it under the same
	 * key getTabView checks; type 3 icons are not touched here and are cleared only by
	 * refreshExchangeState.
	 */
	@Override
	public void setFocused(boolean focus) {
		super.setFocused(focus);
		if (focus && this.isTabIconVisible()) {
			if (this.exchangeInfo.type == 2) {
				this.setTabIconVisible(false);
				this.callback.release();
				ActivityRedPoints.saveRedValue(this.activity, this.exchangeInfo.id, this.exchangeInfo.extra);
			} else if (this.exchangeInfo.type == 1) {
				this.setTabIconVisible(false);
				this.callback.release();
				ActivityRedPoints.saveRedDay(this.activity, this.exchangeInfo.id);
			} else if (this.exchangeInfo.type == 0) {
				this.setTabIconVisible(false);
				this.callback.release();
				AppConfig.codeMap.put(this.exchangeInfo.id, 1);
			}
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Command ids other than 22015 and 22014 are ignored.
		switch (command.commandId) {
			case 22015 :
				if (command.resultCode == 1) {
					ArrayList<EquipInfo> rewards = new ArrayList<EquipInfo>();
					// The reward shown is built from the row at selectedIndex in the current
					// exchangeData, before the re-request replaces it.
					ExchangeActivity activitiy = this.exchangeData.getGroup(this.exchangeIndex).activities.get(this.selectedIndex);
					EquipInfo treasureInfo = new EquipInfo();
					treasureInfo.name = activitiy.name;
					treasureInfo.count = activitiy.rewardCount;
					treasureInfo.type = 4;
					treasureInfo.iconId = String.valueOf(activitiy.iconId);
					treasureInfo.selected = false;
					rewards.add(treasureInfo);
					new RewardDialog(activity, rewards, (byte) 0).showDialog();
					// Sends 22014 and 8005 again; the 22014 reply then re-evaluates the tab icon
					// and redraws the rows.
					requestExchangeData();
				} else {
					MainUi.getInstance().animToast
							.show(command.resultMessage);
				}
				break;
			case 22014 :
				this.activity.hidenLoading();
				this.exchangeData = (ExchangeResponse) command;
				// A group with zero rows only shows a toast and the list is not redrawn; otherwise
				// the icon is re-evaluated and the adapter built in createContentView is notified.
				if(this.exchangeData.getGroup(this.exchangeIndex).count == 0) {
					MainUi.getInstance().animToast.show("COUNT 0 ERROR");
				} else {
					refreshExchangeState();
					this.adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (this.exchangeInfo.hasCountdown) {
			this.exchangeInfo.countdownMs -= 1000;
			if (this.exchangeInfo.countdownMs < 0) {
				this.exchangeInfo.countdownMs = 0;
			}
			if (this.countDownText != null) {
				this.countDownText.setText(activity.getResources().getString(R.string.S10610)
						+ UiHelper
								.formatRemainingShort(this.exchangeInfo.countdownMs));
			}
		}
	}

	/**
	 * Builds the page inside the shared scroll window layout; exchangeData must already be set
	 * because the description is read from it.
	 */
	@Override
	public View createContentView() {
		ViewGroup parent = (ViewGroup) View.inflate(activity, R.layout.game_window_single_layout_with_scrollview, null);
		FrameLayout layout = (FrameLayout) parent.findViewById(R.id.game_content_layout);
		ViewGroup page = (ViewGroup) View.inflate(activity, R.layout.login_activities_layout, null);
		this.countDownText = (TextView) page.findViewById(R.id.count_down_text);
		if (this.exchangeInfo.hasCountdown) {
			this.countDownText.setVisibility(View.VISIBLE);
			this.countDownText.setText(activity.getResources().getString(R.string.S10610)
					+ UiHelper
							.formatRemainingShort(this.exchangeInfo.countdownMs));
		}
		TextView des = (TextView)page.findViewById(R.id.des_text);
		des.setText(Html.fromHtml(this.exchangeData.getGroup(this.exchangeIndex).description));
		this.itemList = (ListView) page.findViewById(R.id.item_list);
		this.adapter = new ExchangeAdapter();
		this.itemList.setAdapter(this.adapter);
		// Registering after countDownText and the adapter are set means update ticks start only
		// once the content exists.
		this.refresher.register(this);
		if (page != null) {
			layout.addView(page, LayoutConfig.fillParams);
		}
		return parent;
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onHide() {
		SecondClock.getInstance().deleteObserver(this);
	}

	/**
	 * Lists the rows of the current group, reading exchangeData on each call so a new 22014 reply
	 * appears after notifyDataSetChanged.
	 */
	public class ExchangeAdapter extends BaseAdapter {
		public final ExchangePage page = ExchangePage.this;

		@Override
		public int getCount() {
			// Rows are fetched from activities by position, so count is expected not to exceed the
			// size of that list.
			return exchangeData.getGroup(exchangeIndex).count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles row views through ExchangeHolder and rebinds everything for the position,
		 * including a new claim listener each time, so a recycled row claims the row it now shows.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ExchangeHolder holder;
			if (view == null) {
				view = View.inflate(activity, R.layout.exchange_activity_item, null);
				holder = new ExchangeHolder(view, position);
				view.setTag(holder);
			} else {
				holder = (ExchangeHolder) view.getTag();
			}
			ExchangeActivity info = exchangeData.getGroup(exchangeIndex).activities.get(position);
			// Even rows use the light selector and odd rows the dark one.
			view.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item : R.drawable.bg_selector_list_item_dark);
			ImageLoader.displayById(info.iconId, ImageCategory.cimelia, holder.exchangeIcon);
			holder.exchangeTargetCount.setText("x" + info.rewardCount);
			holder.exchangeCount.setText(info.usedTimes + "/" + info.maxTimes);
			// The inner grid is pointed at this row's activity and redrawn, because a recycled
			// holder may still show another row's items.
			holder.giftAdapter.exchangeItem = info;
			holder.giftAdapter.notifyDataSetChanged();
			holder.giftAdapter.notifyDataSetInvalidated();
			holder.exchangeButton.setOnClickListener(new ClaimClickListener(this, position, info));
			// A row with uses left gets its button enabled only when every condition is met, by
			// the same bag-or-ownedCount rule as refreshExchangeState but stopping at the first
			// unmet condition; a used-up row is disabled and its count turns red.
			if (info.usedTimes != info.maxTimes) {
				holder.exchangeCount.setTextColor(activity.getResources().getColor(R.color.white));
				ItemBagData datas = (ItemBagData) GameProtocolUtil
						.getInstance().createProtocol(8005);
				int conditionCount = exchangeData.getGroup(exchangeIndex).activities.get(position).items.size();
				boolean isEnable = true;
				for (int i = 0; i < conditionCount; i++) {
					ExchangeItem condition = exchangeData.getGroup(exchangeIndex).activities.get(position).items.get(i);
					ItemData item = datas.findItem(condition.itemId);
					if (item == null) {
						if (condition.type == 7 || condition.type == 9) {
							if (condition.ownedCount < condition.requiredCount) {
								isEnable = false;
								break;
							}
						} else {
							isEnable = false;
							break;
						}
					} else {
						if (item.count < condition.requiredCount) {
							isEnable = false;
							break;
						}
					}
				}
				holder.exchangeButton.setEnabled(isEnable);
			} else {
				holder.exchangeButton.setEnabled(false);
				holder.exchangeCount.setTextColor(activity.getResources().getColor(R.color.red));
			}
			holder.setExchangeInfo(info.name, info.rewardCount, info.iconId, info.description);
			return view;
		}

		/**
		 * Row view holder; tapping the icon opens StockpileUsePanel with the values last stored by
		 * setExchangeInfo.
		 */
		class ExchangeHolder implements View.OnClickListener {
			public ImageView exchangeIcon;
			public TextView exchangeCount;
			public TextView exchangeTargetCount;
			public Button exchangeButton;
			public int targetCount;
			public int giftCount;
			public String giftName;
			public String giftIcon;
			public GridView giftGrid;
			public RewardItemAdapter giftAdapter;

			public ExchangeHolder(View view, int position) {
				super();
				this.exchangeIcon = (ImageView) view.findViewById(R.id.exchange_icon);
				this.exchangeIcon.setOnClickListener(this);
				this.exchangeCount = (TextView) view.findViewById(R.id.exchange_count);
				this.exchangeTargetCount = (TextView) view.findViewById(R.id.exchange_target_count);
				this.exchangeButton = (Button) view.findViewById(R.id.item_button);
				this.giftGrid = (GridView) view.findViewById(R.id.item_gift_grid);
				this.giftGrid.setSelector(new ColorDrawable(0));
				this.giftAdapter = new RewardItemAdapter();
				this.giftGrid.setAdapter(this.giftAdapter);
				view.requestLayout();
			}

			/**
			 * Stores the arguments in the order given; getView passes name, rewardCount, iconId
			 * and description, and onClick forwards them unchanged.
			 */
			public void setExchangeInfo(String name, int giftCount, int targetCount, String giftIcon) {
				this.giftName = name;
				this.giftCount = giftCount;
				this.targetCount = targetCount;
				this.giftIcon = giftIcon;
			}

			@Override
			public void onClick(View view) {
				SoundPlayer.play((byte) 0);
				StockpileUsePanel panel = new StockpileUsePanel(activity, getTabHost().getTabHost(), this.giftName,
						this.giftCount, this.targetCount, this.giftIcon);
				frame.showWindow(panel);
			}
		}
	}

	/**
	 * Grid of one activity's required items, each cell showing the held count against the required
	 * count.
	 */
	public class RewardItemAdapter extends android.widget.BaseAdapter {
		public ExchangeActivity exchangeItem;

		@Override
		public int getCount() {
			// The grid shows nothing until ExchangeAdapter assigns exchangeItem; items are then
			// read by position up to itemCount.
			return exchangeItem != null ? exchangeItem.itemCount : 0;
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
		public View getView(int position, View view, ViewGroup parent) {
			ItemHolder holder;
			if (view == null) {
				holder = new ItemHolder();
				view = View.inflate(activity, R.layout.exchange_stuff_item, null);
				holder.icon = (ImageView) view.findViewById(R.id.treasure_item_icon);
				holder.icon.setOnClickListener(holder);
				holder.countText = (TextView) view.findViewById(R.id.treasure_item_count);
				view.setTag(holder);
			} else {
				holder = (ItemHolder) view.getTag();
			}
			ExchangeItem item = exchangeItem.items.get(position);
			ImageLoader.displayById(item.iconId, ImageCategory.cimelia, holder.icon);
			ItemBagData stockData = (ItemBagData) GameProtocolUtil
					.getInstance().createProtocol(8005);
			// The held count comes from the bag when the item is there, else from ownedCount for
			// types 7 and 9, else 0. Zero shows a red 0 before /required, a count at or above
			// required turns green, and anything in between is white; example: 3 held of 5
			// required shows 3/5 in white.
			ItemData stockItem = stockData.findItem(item.itemId);
			if (stockItem != null) {
				if (stockItem.count == 0) {
					holder.countText.setText(Html.fromHtml("<font color=\"#FF0000\">0</font><font color=\"#FFFFFF\">/" + String.valueOf(item.requiredCount)
							+ "</font>"));
				} else if (stockItem.count >= item.requiredCount) {
					holder.countText.setText(String.valueOf(stockItem.count) + "/" + String.valueOf(item.requiredCount));
					holder.countText.setTextColor(activity.getResources().getColor(R.color.green));
				} else {
					holder.countText.setText(String.valueOf(stockItem.count) + "/" + String.valueOf(item.requiredCount));
					holder.countText.setTextColor(activity.getResources().getColor(R.color.white));
				}
				holder.setItemInfo(item.name, stockItem.count, item.iconId, item.description);
			} else {
				if (item.type == 7 || item.type == 9) {
					holder.countText.setText(String.valueOf(item.ownedCount));
					if (item.ownedCount == 0) {
						holder.countText.setText(Html.fromHtml("<font color=\"#FF0000\">0</font><font color=\"#FFFFFF\">/" + String.valueOf(item.requiredCount)
								+ "</font>"));
					} else if (item.ownedCount >= item.requiredCount) {
						holder.countText.setText(String.valueOf(item.ownedCount) + "/" + String.valueOf(item.requiredCount));
						holder.countText.setTextColor(activity.getResources().getColor(R.color.green));
					} else {
						holder.countText.setText(String.valueOf(item.ownedCount) + "/" + String.valueOf(item.requiredCount));
						holder.countText.setTextColor(activity.getResources().getColor(R.color.white));
					}
					holder.setItemInfo(item.name, item.ownedCount, item.iconId, item.description);
				} else {
					holder.countText.setText(Html.fromHtml("<font color=\"#FF0000\">0</font><font color=\"#FFFFFF\">/" + String.valueOf(item.requiredCount)
							+ "</font>"));
					holder.setItemInfo(item.name, 0, item.iconId, item.description);
				}
			}
			return view;
		}

		/**
		 * Cell holder; tapping the icon opens StockpileUsePanel with the values stored by
		 * setItemInfo.
		 */
		class ItemHolder implements View.OnClickListener {
			public ImageView icon;
			public TextView countText;
			public String itemName;
			public int itemCount;
			public int itemIndex;
			public String itemTarget;

			public ItemHolder() {
			}

			/**
			 * getView passes name, held count, icon id and description, which land in itemName,
			 * itemIndex, itemCount and itemTarget in that order.
			 */
			public void setItemInfo(String name, int index, int count, String target) {
				this.itemName = name;
				this.itemIndex = index;
				this.itemCount = count;
				this.itemTarget = target;
			}

			@Override
			public void onClick(View view) {
				SoundPlayer.play((byte) 0);
				StockpileUsePanel panel = new StockpileUsePanel(activity, getTabHost().getTabHost(), this.itemName,
						this.itemIndex, this.itemCount, this.itemTarget);
				frame.showWindow(panel);
			}
		}
	}
}
