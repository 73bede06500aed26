/*
 * Shows one activity's reward tiers as a tab page inside an ActivityQueue. loadData requests 22027
 * for activityId. When the reply comes, a group with zero items gives an error toast; otherwise
 * the content is built: the HTML description, an optional countdown, and a list of rows. Each row
 * shows progress toward a target, a claim button once the target is met, and a grid of rewards
 * that opens StockpileUsePanel on tap. The tab's red dot depends on the activity type, uses
 * ActivityRedPoints or AppConfig.codeMap, and is counted in the queue through acquire and release.
 */
package app.invite;

import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.ServerInfo;
import app.command.activity.ActivityData;
import app.command.activity.ActivityInfoResponse;
import app.event.SecondClock;
import app.layout.LayoutConfig;
import app.mainui.MainUi;
import ui.treasure.StockpileUsePanel;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.LoadingWindow;

import java.util.Observable;
import java.util.Observer;

public class ActivityPanel extends LoadingWindow implements Observer, OnScrollListener {

	public ObserverDispatcher host;
	
	/**
	 * Set from the 22027 reply, and both adapters read the group for activityId from it, so they
	 * must not be created before that reply.
	 */
	public ActivityInfoResponse activityInfo;
	
	public int activityId;
	
	/**
	 * firstVisible and topOffset hold the list position that onScrollStateChanged records and
	 * onSwitchOut restores.
	 */
	public int firstVisible;
	
	public int topOffset;
	
	public ActivityData activityItem;
	
	public TextView countdownText;
	
	public ActivityQueue queue;
	
	public ListView listView;
	
	public ActivityAdapter listAdapter;
	
	public ActivityPanel(ActivityData data, ObserverDispatcher host, ActivityQueue queue) {
		setTitle(data.title);
		activityItem = data;
		activityId = data.id;
		this.host = host;
		this.queue = queue;
	}

	@Override
	public View createInnerView() {
		return null;
	}
	
	@Override
	public void onHide() {
		// Detaches from SecondClock, so update no longer lowers the countdown while the panel is
		// hidden.
		SecondClock.getInstance().deleteObserver(this);
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
		// A zero in either value counts as nothing recorded, so the position is restored only when
		// both are non-zero; a list at row 0 with offset 0 is left as it is.
		if (listView != null && firstVisible != 0 && topOffset != 0) {
			listView.setSelectionFromTop(firstVisible, topOffset);
		}
	}
	
	@Override
	public void onRefresh() {
	}
	
	@Override
	public void loadData() {
		ActivityInfoResponse data = (ActivityInfoResponse) GameProtocolUtil.getInstance().createProtocol(22027);
		// The request carries this activity's id, and the reply arrives in onCmmandFinished.
		data.requestInfo(activityId);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{22027});
	}
	
	@SuppressWarnings("deprecation")
	public void buildContent() {
		ViewGroup ct = (ViewGroup) View.inflate(activity, R.layout.game_window_single_layout_with_scrollview, null);
		FrameLayout fl = (FrameLayout) ct.findViewById(R.id.game_content_layout);
		
		ViewGroup inner = (ViewGroup) View.inflate(activity, R.layout.login_activities_layout, null);
		
		countdownText = (TextView) inner.findViewById(R.id.count_down_text);
		// Only an activity with a countdown makes this text visible and fills it; update keeps it
		// current after that.
		if (activityItem.hasCountdown) {
			countdownText.setVisibility(View.VISIBLE);
			countdownText.setText(activity.getResources().getString(R.string.S10610) + UiHelper.formatRemainingShort(activityItem.countdownMs));
		}
		
		TextView des = (TextView) inner.findViewById(R.id.des_text);
		des.setText(Html.fromHtml(activityInfo.getGroup(activityId).description));
		listView = (ListView) inner.findViewById(R.id.item_list);
		listAdapter = new ActivityAdapter();
		listView.setAdapter(listAdapter);
		
		// Registration happens only here, so a panel whose 22027 group was empty is never
		// registered with the host.
		host.register(this);
		
		if (inner != null) {
			fl.addView(inner, LayoutConfig.fillParams);
		}
		setContentView(ct);
	}
	
	public void showCurrentStatus() {
		setTabIndex(activityItem.tabIndex);
	}
	
	@Override
	public View getTabView(boolean vertical) {
		View ret = super.getTabView(vertical);
		showCurrentStatus();
		int at = activityItem.type;
		// Red dot rule by type: type 1 shows it unless today's day was saved, type 2 unless the
		// saved value equals extra, and type 0 while codeMap has no entry for the id (the -1
		// default). Other types never show it. Each red dot adds one to the queue's count.
		if (at == 1 ? !ActivityRedPoints.checkRedDay(activity, activityItem.id) : at == 2 ? !ActivityRedPoints.checkRedValue(activity, activityItem.id, activityItem.extra) : (at == 0 && AppConfig.codeMap.get(activityItem.id, -1) == -1)) {
			setTabIconVisible(true);
			queue.acquire();
		}
		return ret;
	}
	
	@Override
	public void setFocused(boolean focus) {
		super.setFocused(focus);
		// Focusing a page with a red dot clears the dot, releases one queue count and records the
		// visit: type 1 stores today's day, type 2 the extra value, and type 0 a codeMap entry, so
		// the next getTabView check passes until that record no longer matches.
		if (focus) {
			if (isTabIconVisible()) {
				int at = activityItem.type;
				if (at == 2) {
					setTabIconVisible(false);
					queue.release();
					ActivityRedPoints.saveRedValue(activity, activityItem.id, activityItem.extra);
				} else if (at == 1) {
					setTabIconVisible(false);
					queue.release();
					ActivityRedPoints.saveRedDay(activity, activityItem.id);
				} else if (at == 0) {
					setTabIconVisible(false);
					queue.release();
					AppConfig.codeMap.put(activityItem.id, 1);
				}
			}
		}
	};

	@Override
	public void onCmmandFinished(BaseCommand prot) {
		if (prot.commandId == 22027) {
			activityInfo = (ActivityInfoResponse) prot;
			// A group with no items only shows an error toast and builds no content.
			if (activityInfo.getGroup(activityId).count == 0)
				MainUi.getInstance().animToast.show("COUNT 0 ERROR");
			else {
				showContent();
				buildContent();
			}
		}
	}
	
	public class ActivityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return activityInfo.getGroup(activityId).count;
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
		public View getView(int position, View ct, ViewGroup parent) {
			ActivityHolder holder;
			// A new row builds a holder and its own TreasureAdapter, while a recycled row reuses
			// both, so every field below is reset for each position.
			if (ct == null) {
				ct = View.inflate(activity, R.layout.diamond_activities_item, null);
				holder = new ActivityHolder(position);
				holder.title = (TextView) ct.findViewById(R.id.item_title);
				holder.valueText = (TextView) ct.findViewById(R.id.item_value_text);
				holder.progressBar = (ProgressBar) ct.findViewById(R.id.item_value_progress);
				holder.claimButton = (Button) ct.findViewById(R.id.item_button);
				holder.alreadyGetIcon = (ImageView) ct.findViewById(R.id.item_already_get);
				holder.giftGrid = (GridView) ct.findViewById(R.id.item_gift_grid);
				holder.giftGrid.setNumColumns(7);
				holder.giftGrid.setSelector(new ColorDrawable(0));
				holder.giftAdapter = new TreasureAdapter(position);
				holder.giftGrid.setAdapter(holder.giftAdapter);
				ct.setTag(holder);
			} else {
				holder = (ActivityHolder) ct.getTag();
			}
			ActivityInfoResponse.ActivityItem item = activityInfo.getGroup(activityId).items.get(position);
			holder.position = position;
			// Pointing the row's gift adapter at the current item lets a recycled grid show this
			// row's rewards, not those of the position it was created for.
			holder.giftAdapter.item = holder.data = item;
			holder.title.setText(item.title);
			holder.giftAdapter.notifyDataSetChanged();
			long value = item.progress;
			holder.claimButton.setBackgroundResource(0);
			holder.claimButton.setText(R.string.nv01s752);
			holder.claimButton.setTextColor(activity.getResources().getColor(R.color.green));
			// Once progress reaches the target, the claim button shows and the shown value is
			// capped at the target. Example: progress 150 with target 120 shows 120/120 and a full
			// bar.
			if (item.progress >= item.target) {
				holder.claimButton.setVisibility(View.VISIBLE);
				value = item.target;
			} else {
				holder.claimButton.setVisibility(View.INVISIBLE);
			}
			holder.valueText.setText("" + value + "/" + item.target);
			holder.progressBar.setMax(100);
			// The percentage is computed in long arithmetic, so large progress values do not
			// overflow before the division; progress 30 with target 120 gives 3000 / 120 = 25.
			holder.progressBar.setProgress((int) (value * 100L / item.target));
			holder.alreadyGetIcon.setVisibility(View.INVISIBLE);
			return ct;
		}
		
		class ActivityHolder {
			public int position;
			public ActivityInfoResponse.ActivityItem data;
			public TextView title;
			public TextView valueText;
			public ProgressBar progressBar;
			public Button claimButton;
			public ImageView alreadyGetIcon;
			public GridView giftGrid;
			public TreasureAdapter giftAdapter;
			public ActivityHolder(int pos) {
				position = pos;
			}
		}
	}
	
	public class TreasureAdapter extends BaseAdapter {

		public ActivityInfoResponse.ActivityItem item;
		
		public TreasureAdapter(int index) {
			// Starts on the item at the row's creation position; ActivityAdapter.getView replaces
			// item each time it binds the row.
			item = activityInfo.getGroup(activityId).items.get(index);
		}
		
		@Override
		public int getCount() {
			return item.count;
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
		public View getView(int position, View ct, ViewGroup parent) {
			TreasureHolder holder;
			if (ct == null) {
				ct = View.inflate(activity, R.layout.treasure_item_small, null);
				holder = new TreasureHolder();
				ct.setOnClickListener(holder);
		        holder.icon = (ImageView) ct.findViewById(R.id.treasure_item_icon);
		        holder.count = (TextView) ct.findViewById(R.id.treasure_item_count);
		        ct.setTag(holder);
			} else {
				holder = (TreasureHolder) ct.getTag();
			}
			ServerInfo data = item.rewards.get(position);
			// The reward's url, version, port and token fields are passed in as key, count, type
			// and name.
			holder.bind(data.url, data.version, data.port, data.token);
			return ct;
		}
		
		class TreasureHolder implements OnClickListener {
			public ImageView icon;
			public TextView count;
			public String itemKey;
			public int itemCount;
			public int itemType;
			public String itemName;
			
	        public void bind(String key, int count, int type, String name) {
	        	itemKey = key;
	        	itemCount = count;
	        	itemType = type;
	        	itemName = name;
	            // The icon is looked up by the type value in the cimelia category, and the count
	            // shows as x followed by the number, such as x5.
	            ImageLoader.displayById(type, ImageCategory.cimelia, icon);
	            this.count.setText("x" + count);
	        }

			@Override
			public void onClick(View v) {
				SoundPlayer.play((byte) 0);
				// Uses the values from the latest bind, so the panel shows the reward this view
				// currently displays.
				StockpileUsePanel panel = new StockpileUsePanel(activity, ActivityPanel.this.getTabHost()
						, itemKey, itemCount, itemType, itemName);
				frame.showWindow(panel);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// firstVisible changes only when scrolling stops, while topOffset is read from the first
		// child on every state change.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			firstVisible = view.getFirstVisiblePosition();
		}
		topOffset  = view.getChildAt(0).getTop();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void update(Observable observable, Object data) {
		if (activityItem.hasCountdown) {
			// Each notification takes off one second, floored at zero: 2500 ms becomes 1500, then
			// 500, then 0.
			activityItem.countdownMs -= 1000;
			if (activityItem.countdownMs < 0)
				activityItem.countdownMs = 0;
			if (countdownText != null)
				countdownText.setText(activity.getResources().getString(R.string.S10610) + UiHelper.formatRemainingShort(activityItem.countdownMs));
		}
	}
}
