/*
 * Shows a daily login reward activity as a tab window, with one row per day, each holding a grid
 * of reward items. Day data comes from the 22012 response. A row click sends a 22013 request for
 * that day, and its reply goes to ClaimListener. The tab red point follows the activity type.
 * Types 0 to 2 use stored marks, checked when the tab view is built and cleared on focus. Type 3
 * shows the point the first time a claimable day is bound. Each time the point is shown the
 * callback queue is acquired, and it is released when the point is cleared.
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
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.activity.ActivityData;
import app.command.activity.ClaimDayRequest;
import app.command.activity.LoginRewardResponse;
import app.command.activity.ReturnRewardItem;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.layout.LayoutConfig;
import ui.treasure.StockpileUsePanel;

public class LoginRewardWindow extends BaseWindow {
	public DayAdapter dayAdapter;
	/**
	 * Set once a claimable day has shown the type 3 red point, so later binds of rows, which
	 * happen on scroll and refresh, do not acquire again.
	 */
	public boolean claiming;

	public LoginRewardWindow(GameActivity ctx, BaseWindow parent,
			ActivityData task, ActivityQueue callback) {
		super(ctx, parent);
		setTitle(task.title);
		this.task = task;
		this.callback = callback;
		this.claiming = false;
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
		// The 22012 response must already be filled, since its description and day list are read
		// here and by the adapters.
		info = (LoginRewardResponse) GameProtocolUtil
				.getInstance().createProtocol(22012);
		TextView desText = (TextView) view.findViewById(R.id.des_text);
		desText.setText(Html.fromHtml(info.description));
		dayList = ((ListView) view.findViewById(R.id.item_list));
		dayAdapter = new DayAdapter(this);
		dayList.setAdapter(dayAdapter);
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

	}

	@Override
	public void onClose() {

	}

	/**
	 * Type 1 checks today's mark, type 2 the stored value against task.extra, and type 0 whether
	 * codeMap lacks this id. Type 3 is handled while days are bound.
	 */
	public void refreshState() {
		if (task.type == 1) {
			if (!ActivityRedPoints.checkRedDay(activity, task.id)) {
				setTabIconVisible(true);
				callback.acquire();
			}
		} else if (task.type == 2) {
			if (!ActivityRedPoints.checkRedValue(activity, task.id, task.extra)) {
				setTabIconVisible(true);
				callback.acquire();
			}
		} else if(task.type == 0){
			if(AppConfig.codeMap.get(task.id, -1) == -1){
				setTabIconVisible(true);
				callback.acquire();
			}
		}
		setRightIconUrl(task.iconUrl);
	}

	@Override
	public View getTabView(boolean vertical) {
		View result = super.getTabView(vertical);
		// The red point is recomputed whenever the tab view is built.
		refreshState();
		return result;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void setFocused(boolean focused) {
		super.setFocused(focused);
		if (focused) {
			// On focus a visible point is cleared for types 0 to 2 and its mark stored, so
			// refreshState will not show it again. Type 3 keeps its point.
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
				}else if(task.type == 0){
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

	/**
	 * Lists the reward items of one day; each cell opens a StockpileUsePanel for its item.
	 */
	public class TreasureAdapter extends BaseAdapter {
		public LoginRewardResponse.DayReward info;

		@Override
		public int getCount() {
			// An unbound adapter reports no items, so getView never reads a null day.
			return info != null ? info.itemCount : 0;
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
			TreasureViewHolder holder = null;
			if (convertView == null) {
				holder = new TreasureViewHolder();
				convertView = View.inflate(activity,
						R.layout.treasure_item_activity, null);
				convertView.setOnClickListener(holder);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.treasure_item_name);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.treasure_item_icon);
				holder.countView = (TextView) convertView
						.findViewById(R.id.treasure_item_count);
				convertView.setTag(holder);
			} else {
				holder = (TreasureViewHolder) convertView.getTag();
			}
			ReturnRewardItem treasure = info.items.get(position);
			// The item's introduction is passed as the type string shown by the item panel.
			holder.bind(treasure.iconId, treasure.name, treasure.introduction,
					treasure.count);
			return convertView;
		}

		class TreasureViewHolder implements OnClickListener {
			public TextView nameView;
			public ImageView iconView;
			public TextView countView;
			public int itemId;
			public String itemName;
			public int itemCount;
			public String itemType;

			public void bind(int id, String name, String itemType, int count) {
				this.itemId = id;
				this.itemName = name;
				this.itemType = itemType;
				this.itemCount = count;
				nameView.setText(name);
				// The name is stored and set but hidden, so the cell shows only the icon and the
				// count.
				nameView.setVisibility(View.GONE);
				countView.setText("x" + UiHelper.formatGroupedNumber(count));
				ImageLoader.displayById(id, ImageCategory.cimelia, iconView);
			}

			@Override
			public void onClick(View v) {
				SoundPlayer.play((byte) 0);
				StockpileUsePanel window = new StockpileUsePanel(activity, 
						getTabHost().getTabHost(), itemName, itemCount, itemId, itemType);
				frame.showWindow(window);
			}
		}
	}

	/**
	 * Binds each day reward to a row, and on a claimable day raises the type 3 red point.
	 */
	public class DayAdapter extends BaseAdapter {
		public LoginRewardWindow owner;

		public DayAdapter(LoginRewardWindow owner) {
			this.owner = owner;
		}

		@Override
		public int getCount() {
			// The count comes from dayCount, so it must not exceed the size of dayRewards.
			return info.dayCount;
		}

		@Override
		public Object getItem(int location) {
			return location;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DayViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.login_activities_item, null);
				holder = new DayViewHolder(position);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.item_title);
				holder.claimButton = (Button) convertView
						.findViewById(R.id.item_button);
				holder.claimedIcon = (ImageView) convertView
						.findViewById(R.id.item_already_get);
				holder.rewardGrid = (GridView) convertView
						.findViewById(R.id.item_gift_grid);
				holder.rewardGrid.setSelector(new ColorDrawable(0));
				holder.claimButton.setOnClickListener(holder);
				holder.treasureAdapter = new TreasureAdapter();
				holder.rewardGrid.setAdapter(holder.treasureAdapter);
				convertView.setTag(holder);
			} else {
				holder = (DayViewHolder) convertView.getTag();
			}
			LoginRewardResponse.DayReward day = info.dayRewards.get(position);
			// dayIndex and info are reset on each bind because rows are recycled and a row can
			// show a different day.
			holder.dayIndex = position;
			holder.info = day;
			holder.treasureAdapter.info = day;
			holder.treasureAdapter.notifyDataSetChanged();
			holder.treasureAdapter.notifyDataSetInvalidated();
			// Days are stored from zero but shown from one: dayNumber 2 is shown as day 3.
			holder.titleView.setText(String.format(activity.getResources()
					.getText(R.string.day_num).toString(),
					day.dayNumber + 1));
			// A day is claimable when it is unclaimed and currentDay has reached its number:
			// dayNumber 2 needs currentDay of 3 or more.
			boolean canGet = day.claimState == 0
					&& info.currentDay >= day.dayNumber + 1;
			// setEnabled uses the same test, so a future day shows an enabled-looking label but
			// cannot be clicked.
			holder.claimButton.setEnabled(canGet);
			if (canGet) {
				holder.claimButton.setVisibility(View.VISIBLE);
				holder.claimedIcon.setVisibility(View.GONE);
				holder.claimButton.setText(R.string.get_reward);
				// Only type 3 uses this path, and only for the first claimable day bound while
				// claiming is false.
				if (!claiming) {
					if (task.type == 3) {
						claiming = true;
						setTabIconVisible(true);
						callback.acquire();
					}
				}
				
			} else {
				// A day that is not yet reached keeps a visible but disabled button. A day that is
				// reached but not claimable is already claimed, so it shows the claimed icon.
				if (info.currentDay < day.dayNumber + 1) {
					holder.claimButton.setText(R.string.get_reward);
					holder.claimButton.setVisibility(View.VISIBLE);
					holder.claimedIcon.setVisibility(View.GONE);
				} else {
					holder.claimButton.setVisibility(View.INVISIBLE);
					holder.claimedIcon.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

		class DayViewHolder implements OnClickListener {
			public final DayAdapter adapter = DayAdapter.this;
			public int dayIndex;
			public LoginRewardResponse.DayReward info;
			public TextView titleView;
			public Button claimButton;
			public ImageView claimedIcon;
			public GridView rewardGrid;
			public TreasureAdapter treasureAdapter;

			public DayViewHolder(int index) {
				this.dayIndex = index;
			}

			@Override
			public void onClick(View v) {
				// The request names the day from one, as shown in the title. The byte cast keeps
				// the low 8 bits, so day values up to 127 pass unchanged.
				ClaimDayRequest cmd = (ClaimDayRequest) GameProtocolUtil
						.getInstance().createProtocol(22013);
				byte id = (byte) (info.dayNumber + 1);
				cmd.setDay(id);
				// ClaimListener receives this holder, so the reply can reach the row and, through
				// adapter, the window.
				GameProtocolUtil.getInstance().sendRequest(new ClaimListener(this),
						new int[] {22013 });
			}
		}
	}

	public ListView dayList;
	/**
	 * The 22012 response read in createContentView, and used for the day count, the current day
	 * and the per-day rewards.
	 */
	public LoginRewardResponse info;
	public ActivityData task;
	public ActivityQueue callback;
}
