/*
 * Shows one server activity as a tab window: a description, an optional countdown and a list of
 * progress entries, each with a reward grid and a claim button. Entry data comes from the 22017
 * response, grouped by activityId. A row click sends a 22018 request whose reply is handled by
 * ClaimCallback, which reads back selectedIndex and the adapters through the window. The tab red
 * point comes from the activity type. Type 3 shows it while an entry is claimable. Types 0, 1 and
 * 2 show it until the tab is focused. Each time the point is shown the callback queue is acquired,
 * and it is released when the point is cleared.
 */
package app.invite;

import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.ServerInfo;
import app.command.activity.ActivityData;
import app.command.activity.ActivityRewardRequest;
import app.command.activity.ResponseMessage;
import app.command.activity.ResponseMessage.ActivityProgress;
import app.event.SecondClock;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.layout.LayoutConfig;
import ui.treasure.StockpileUsePanel;

import java.util.Observable;
import java.util.Observer;

public class DiamondActivityWindow extends BaseWindow implements Observer {
	/**
	 * Tick source; createContentView registers this window with it, and each tick calls update.
	 */
	public ObserverDispatcher countdownTimer;
	public ProgressAdapter adapter;
	/**
	 * Row index of the claim in flight, written by a row click and read by ClaimCallback to put
	 * the claimed entry back.
	 */
	public int selectedIndex;

	public DiamondActivityWindow(ActivityData task, ObserverDispatcher timer, ActivityQueue callback) {
		super(GameActivity.GAME_ACT, null);
		setTitle(task.title);
		this.task = task;
		this.activityId = task.id;
		this.countdownTimer = timer;
		this.callback = callback;
	}

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public View createContentView() {
		ViewGroup mainView = (ViewGroup) View.inflate(activity,
				R.layout.game_window_single_layout_with_scrollview, null);
		FrameLayout content = (FrameLayout) mainView
				.findViewById(R.id.game_content_layout);
		ViewGroup view = (ViewGroup) View.inflate(activity,
				R.layout.login_activities_layout, null);
		// The 22017 response must already hold this activity's group, since its description and
		// entries are read straight away.
		progressInfo = (ResponseMessage) GameProtocolUtil
				.getInstance().createProtocol(22017);
		countDownText = (TextView) view.findViewById(R.id.count_down_text);
		// The countdown text stays hidden unless the activity has a countdown; update then keeps
		// the same text current.
		if (task.hasCountdown) {
			countDownText.setVisibility(View.VISIBLE);
			countDownText
					.setText(activity.getResources().getString(R.string.S10610)
							+ UiHelper
									.formatRemainingShort(task.countdownMs));
		}
		TextView desText = (TextView) view.findViewById(R.id.des_text);
		desText.setText(Html
				.fromHtml(progressInfo.getGroup(activityId).description));
		rewardList = ((ListView) view.findViewById(R.id.item_list));
		adapter = new ProgressAdapter();
		rewardList.setAdapter(adapter);
		countdownTimer.register(this);
		if (view != null) {
			content.addView(view, LayoutConfig.fillParams);
		}
		return mainView;
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {
		// Stops countdown ticks while the window is hidden, by removing it from SecondClock's
		// observers.
		SecondClock.getInstance().deleteObserver(this);
	}

	@Override
	public void onClose() {

	}

	/**
	 * For type 3, scans entries and on the first claimable one shows the red point and acquires
	 * the queue once, then returns so one window holds one acquire.
	 */
	public void refreshState() {
		setRightIconUrl(task.iconUrl);
		if (task.type == 3) {
			ResponseMessage progressInfo = (ResponseMessage) GameProtocolUtil
					.getInstance().createProtocol(22017);
			int count = progressInfo.getGroup(activityId).entries.size();
			for (int i = 0; i < count; i++) {
				ActivityProgress progress = progressInfo.getGroup(activityId).entries
						.get(i);
				if (progress.claimState == 0
						&& progress.progress >= progress.target) {
					setTabIconVisible(true);
					callback.acquire();
					return;
				}
			}
		}
	}

	/**
	 * The red point is recomputed each time the tab view is built: type 3 through refreshState,
	 * types 0 to 2 from stored marks.
	 */
	@Override
	public View getTabView(boolean vertical) {
		View result = super.getTabView(vertical);
		refreshState();
		if (task.type == 1) {
			// Type 1 shows the point until today's mark is saved, so it can return on another day.
			if (!ActivityRedPoints.checkRedDay(activity, task.id)) {
				setTabIconVisible(true);
				callback.acquire();
			}
		} else if (task.type == 2) {
			// Type 2 shows the point until the stored value for this id matches task.extra.
			if (!ActivityRedPoints.checkRedValue(activity, task.id, task.extra)) {
				setTabIconVisible(true);
				callback.acquire();
			}
		} else if(task.type == 0){
			// Type 0 shows the point while codeMap has no entry for this id; the lookup then
			// returns the -1 default.
			if(AppConfig.codeMap.get(task.id, -1) == -1){
				setTabIconVisible(true);
				callback.acquire();
			}
		}
		return result;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void setFocused(boolean focused) {
		super.setFocused(focused);
		// Focusing a tab whose point is visible clears it for types 0 to 2 and stores the mark
		// that getTabView checks. Type 3 is left alone, because its point is cleared only by
		// claiming.
		if (focused) {
			if (isTabIconVisible()) {
				if (task.type == 2) {
					setTabIconVisible(false);
					callback.release();
					ActivityRedPoints.saveRedValue(activity,
							task.id, task.extra);
				} else if (task.type == 1) {
					setTabIconVisible(false);
					callback.release();
					ActivityRedPoints.saveRedDay(activity,
							task.id);
				} else if(task.type == 0){
					setTabIconVisible(false);
					callback.release();
					AppConfig.codeMap.put(task.id, 1);
				}
			}
		}
	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void update(Observable observable, Object data) {
		// Each tick subtracts one second and clamps at zero: 2500 goes to 1500, then 500, then 0
		// instead of -500.
		if (task.hasCountdown) {
			task.countdownMs -= 1000;
			if (task.countdownMs < 0) {
				task.countdownMs = 0;
			}
			if (countDownText != null) {
				countDownText
						.setText(activity.getResources().getString(
								R.string.S10610)
								+ UiHelper
										.formatRemainingShort(task.countdownMs));
			}
		}
	}

	// Gives ClaimCallback access to the window's activity
	GameActivity getGameActivity() {
		return activity;
	}

	/**
	 * Binds each progress entry of this activity to a row; rows are recycled, so every bind
	 * rewrites all of the row's state.
	 */
	public class ProgressAdapter extends BaseAdapter {
		// Outer window, read by ClaimCallback
		final DiamondActivityWindow window = DiamondActivityWindow.this;

		@Override
		public int getCount() {
			// The count comes from the group's entryCount, so it must match the size of entries or
			// getView reads past the list.
			return progressInfo.getGroup(activityId).entryCount;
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
			ProgressViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.diamond_activities_item, null);
				// The index passed here is replaced on every bind below, because a recycled row
				// can show a different position.
				holder = new ProgressViewHolder(position);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.item_title);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.item_value_text);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.item_value_progress);
				holder.claimButton = (Button) convertView
						.findViewById(R.id.item_button);
				holder.claimedIcon = (ImageView) convertView
						.findViewById(R.id.item_already_get);
				holder.rewardGrid = (GridView) convertView
						.findViewById(R.id.item_gift_grid);
				// Rewards sit in a grid of seven columns, and the ColorDrawable(0) selector is
				// fully transparent, so tapped cells show no highlight.
				holder.rewardGrid.setNumColumns(7);
				holder.rewardGrid.setSelector(new ColorDrawable(0));
				holder.claimButton.setOnClickListener(holder);
				holder.treasureAdapter = new SmallTreasureAdapter();
				holder.rewardGrid.setAdapter(holder.treasureAdapter);
				convertView.setTag(holder);
			} else {
				holder = (ProgressViewHolder) convertView.getTag();
			}
			ActivityProgress progress = progressInfo.getGroup(activityId).entries
					.get(position);
			// index and info are reset on each bind so a click on a recycled row claims the entry
			// it now shows.
			holder.index = position;
			holder.info = progress;
			holder.titleView.setText(progress.title);
			holder.treasureAdapter.info = progress;
			// The inner reward grid is refreshed for this row's entry, since a reused row still
			// holds the previous entry.
			holder.treasureAdapter.notifyDataSetChanged();
			holder.treasureAdapter.notifyDataSetInvalidated();
			// The shown value is capped at the target and set to the target once claimed: progress
			// 150 of target 100 shows 100/100. Progress 30 of 120 shows 30/120 and a bar of
			// 30*100/120 = 25.
			long value = progress.progress > progress.target
					|| progress.claimState == 1 ? progress.target
					: progress.progress;
			holder.valueView.setText(value + "/" + progress.target);
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress((int) (value * 100 / progress.target));
			// A claimed entry swaps the button for the claimed icon. Otherwise the button is shown
			// and enabled only once progress reaches the target.
			if (progress.claimState == 1) {
				holder.claimButton.setVisibility(View.INVISIBLE);
				holder.claimedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.claimButton.setVisibility(View.VISIBLE);
				holder.claimedIcon.setVisibility(View.GONE);
				holder.claimButton.setText(R.string.get_reward);
				if (progress.progress >= progress.target) {
					holder.claimButton.setEnabled(true);
				} else {
					holder.claimButton.setEnabled(false);
				}
			}
			return convertView;
		}

		/**
		 * Row holder and click handler in one; it keeps the view references and the entry
		 * currently bound to the row.
		 */
		class ProgressViewHolder implements OnClickListener {
			// Outer adapter, read by ClaimCallback
			final ProgressAdapter adapter = ProgressAdapter.this;
			public int index;
			public ActivityProgress info;
			public TextView titleView;
			public TextView valueView;
			public ProgressBar progressBar;
			public Button claimButton;
			public ImageView claimedIcon;
			public GridView rewardGrid;
			public SmallTreasureAdapter treasureAdapter;

			public ProgressViewHolder(int index) {
				this.index = index;
			}

			@Override
			public void onClick(View v) {
				// ClaimCallback hides the loading indicator when the reply arrives.
				activity.showLoading();
				// selectedIndex is set before the request is sent, because ClaimCallback reads it
				// when the reply arrives.
				selectedIndex = index;
				// The 22018 request carries the activity id and the id of the entry at this row's
				// index.
				ActivityRewardRequest cmd = (ActivityRewardRequest) GameProtocolUtil
						.getInstance().createProtocol(22018);
				cmd.setReward(
						task.id,
						progressInfo.getGroup(activityId).entries.get(index).id);
				GameProtocolUtil.getInstance().sendRequest(new ClaimCallback(this),
						new int[] {22018 });
			}
		}
	}

	/**
	 * Lists the reward items of one progress entry; each cell opens a StockpileUsePanel for its
	 * item.
	 */
	public class SmallTreasureAdapter extends BaseAdapter {
		public ActivityProgress info;

		@Override
		public int getCount() {
			// No entry bound yet gives an empty grid, so getView never runs with a null info.
			return info != null ? info.rewardCount : 0;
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
			SmallTreasureViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.treasure_item_small, null);
				holder = new SmallTreasureViewHolder();
				convertView.setOnClickListener(holder);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.treasure_item_icon);
				holder.countView = (TextView) convertView
						.findViewById(R.id.treasure_item_count);
				convertView.setTag(holder);
			} else {
				holder = (SmallTreasureViewHolder) convertView.getTag();
			}
			ServerInfo treasure = info.rewards.get(position);
			// Passes url as the name, version as the shown count, port as the item id used for the
			// icon, and token as the type.
			holder.bind(treasure.url, treasure.version, treasure.port,
					treasure.token);
			return convertView;
		}

		class SmallTreasureViewHolder implements OnClickListener {
			public ImageView iconView;
			public TextView countView;
			public String itemName;
			public int itemCount;
			public int itemId;
			public String itemType;

			/**
			 * The second argument is kept as itemCount and shown as "x" plus its value. The third
			 * is kept as itemId and used to load the icon.
			 */
			public void bind(String name, int kind, int count, String type) {
				this.itemName = name;
				this.itemCount = kind;
				this.itemId = count;
				this.itemType = type;
				ImageLoader.displayById(count, ImageCategory.cimelia,
						iconView);
				countView.setText("x" + kind);
			}

			@Override
			public void onClick(View v) {
				// Plays sound 0, then opens the item panel in this window's frame with the values
				// stored by the last bind.
				SoundPlayer.play((byte) 0);
				StockpileUsePanel window = new StockpileUsePanel(activity, 
						getTabHost().getTabHost(), itemName, itemCount,
						itemId, itemType);
				frame.showWindow(window);
			}
		}
	}

	/**
	 * The list view that holds the progress rows.
	 */
	public ListView rewardList;
	/**
	 * The 22017 response fetched in createContentView; the adapters and ClaimCallback read entries
	 * from its group for activityId.
	 */
	public ResponseMessage progressInfo;
	public ActivityData task;
	public TextView countDownText;
	/**
	 * Copied from task.id in the constructor, and used as the key for the progress group.
	 */
	public int activityId;
	/**
	 * Queue that is acquired when a red point is shown and released when the point is cleared.
	 */
	public ActivityQueue callback;
}
