/*
 * Builds a seven-day login-reward tab. createContentView loads the reward data through protocol
 * 22010, shows its HTML in a WebView, and fills two grids: one of days and one of the items for
 * the chosen day. Tapping a day moves currentDay, refreshes both grids and rebuilds the claim
 * button. The claim result (command 22011) comes back in onCmmandFinished, which shows the
 * rewards, marks the day received and moves to the next day. The tab icon and the queue's acquire
 * and release follow one another. Types 0 to 2 clear the icon on focus. Type 3 keeps it while any
 * unlocked day is still unclaimed.
 */
package app.invite;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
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
import app.command.activity.ReturnRewardItem;
import app.command.activity.SevenDaysData;
import app.ui.anim.RewardDialog;
import app.ui.util.SoundPlayer;
import app.mainui.MainUi;
import ui.treasure.EquipInfo;
import ui.treasure.StockpileUsePanel;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

public class SevenDaysView extends BaseWindow implements CommandListener {

	private WebView webView;
	private Button claimButton;
	private SevenDaysData rewardData;
	/**
	 * Only setSelectedDay writes this field. The claim result reads the day at this position, so
	 * it must name the claimed day before that result arrives.
	 */
	private int selectedDay;
	private GridView rewardsGrid;
	private GridView daysGrid;
	private ItemAdapter itemAdapter;
	private DayAdapter dayAdapter;
	private int currentDay;
	private View loadingView;
	private ImageView loadingImage;
	private Animation loadingAnimation;
	private ActivityData rewardInfo;
	private ActivityQueue callback;
	/**
	 * For type 3 this stops acquire from running more than once. bind sets it on the first
	 * unclaimed unlocked day, and the claim handler sets it too.
	 */
	private boolean rewardPending;

	public SevenDaysView(GameActivity activity, ActivityData entry, ActivityQueue queue) {
		super(activity);
		this.setTitle(entry.title);
		this.rewardInfo = entry;
		this.callback = queue;
		this.rewardPending = false;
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
		// After destroy the WebView must not be touched again, so this runs only when the window
		// closes.
		webView.clearCache(true);
		webView.destroy();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onSwitchOut() {
	}

	/**
	 * isImpor is true when the stored marker shows the entry unseen: a missing codeMap entry (the
	 * -1 default) for type 0, or a failed ActivityRedPoints check for types 1 and 2. Other types
	 * never raise the icon here.
	 */
	public void refreshClaimState() {
		boolean isImpor = false;
		if (rewardInfo.type == 1) {
			isImpor = !ActivityRedPoints.checkRedDay(activity, rewardInfo.id);
		} else if (rewardInfo.type == 2) {
			isImpor = !ActivityRedPoints.checkRedValue(activity, rewardInfo.id, rewardInfo.extra);
		} else if (rewardInfo.type == 0) {
			isImpor = AppConfig.codeMap.get(rewardInfo.id, -1) == -1;
		}
		// Testing the icon first keeps repeated tab builds from calling acquire more than once for
		// the same unseen entry.
		if (isImpor && !isTabIconVisible()) {
			this.setTabIconVisible(true);
			this.callback.acquire();
		}
		setRightIconUrl(rewardInfo.iconUrl);
	}

	public void updateClaimButton(SevenDaysData.SevenDaysDay dayEntry, int dayIndex) {
		// With unlockedDays 3, day index 2 is enabled if not yet received. Index 4 stays disabled
		// but still reads get_reward, because already_get only shows for an unlocked day that was
		// received.
		claimButton.setEnabled(dayEntry.received == 0 && this.rewardData.unlockedDays >= dayIndex + 1);
		if (claimButton.isEnabled() || rewardData.unlockedDays < dayIndex + 1) {
			claimButton.setText(R.string.get_reward);
		} else {
			claimButton.setText(R.string.already_get);
		}
		claimButton.setOnClickListener(new GiftSlotSelectListener(this, dayIndex));
	}

	@Override
	public View getTabView(boolean vertical) {
		View view = super.getTabView(vertical);
		refreshClaimState();
		return view;
	}

	public static void setSelectedDay(SevenDaysView page, int dayIndex) {
		page.selectedDay = dayIndex;
	}

	/**
	 * The items grid shows only the day whose position is in dayIndex, so changing it needs a
	 * redraw.
	 */
	public void setItemDay(int dayIndex) {
		itemAdapter.dayIndex = dayIndex;
		itemAdapter.notifyDataSetChanged();
	}

	@Override
	public void setFocused(boolean b) {
		super.setFocused(b);
		// On focus a visible icon is hidden and released, and the marker that refreshClaimState
		// checks is saved. Type 3 is left alone here; the claim flow handles it.
		if (b && isTabIconVisible()) {
			if (rewardInfo.type == 2) {
				this.setTabIconVisible(false);
				callback.release();
				ActivityRedPoints.saveRedValue(activity, rewardInfo.id, rewardInfo.extra);
			} else if (rewardInfo.type == 1) {
				this.setTabIconVisible(false);
				callback.release();
				ActivityRedPoints.saveRedDay(activity, rewardInfo.id);
			} else if (rewardInfo.type == 0) {
				this.setTabIconVisible(false);
				callback.release();
				AppConfig.codeMap.put(rewardInfo.id, 1);
			}
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		if (command.commandId == 22011) {
			activity.hidenLoading();
			if (command.resultCode == 1) {
				ArrayList<EquipInfo> rewardList = new ArrayList<EquipInfo>();
				// valueAt takes a position, not a key, so selectedDay counts entries in the
				// collection's order.
				SevenDaysData.SevenDaysDay dayEntry = rewardData.days.valueAt(selectedDay);
				for (int i = 0; i < dayEntry.itemCount; i++) {
					ReturnRewardItem item = dayEntry.items.get(i);
					EquipInfo rewardInfo = new EquipInfo();
					rewardInfo.name = item.name;
					rewardInfo.count = item.count;
					rewardInfo.type = 4;
					rewardInfo.iconId = String.valueOf(item.iconId);
					rewardInfo.selected = false;
					rewardList.add(rewardInfo);
				}
				new RewardDialog(activity, rewardList, (byte) 0).showDialog();
				// After a claim the view always moves to the next day, whatever day was claimed.
				// Once it is on the last index (6) the button is disabled instead.
				dayEntry.received = 1;
				if (this.currentDay < 6) {
					this.currentDay++;
					this.dayAdapter.notifyDataSetChanged();
					if (itemAdapter.dayIndex != currentDay) {
						setItemDay(currentDay);
					}
					updateClaimButton(this.rewardData.days.valueAt(currentDay), currentDay);
				} else {
					claimButton.setEnabled(false);
					claimButton.setText(R.string.already_get);
				}
				// store the updated day again under its key
				int count = this.rewardData.days.keyAt(selectedDay);
				this.rewardData.days.remove(count);
				this.rewardData.days.put(count, dayEntry);
				// count unlocked days whose reward has not been taken yet
				int unget = 0;
				for (int i = 0; i < rewardData.days.size(); i++) {
					// The position stands in for the day: with unlockedDays 3, positions 0 to 2
					// are counted.
					if (rewardData.days.valueAt(i).received == 0 && rewardData.unlockedDays - 1 >= i) {
						unget++;
					}
				}
				// rewardInfo here is the ActivityData field again, since the EquipInfo local of
				// the same name lives only inside the loop.
				if (rewardInfo.type == 3) {
					if (unget > 0) {
						if (!this.rewardPending) {
							this.rewardPending = true;
							this.setTabIconVisible(true);
							callback.acquire();
						}
					} else {
						this.setTabIconVisible(false);
						callback.release();
					}
				}
			} else {
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
		}
	}

	@Override
	public View createContentView() {
		rewardData = (SevenDaysData) GameProtocolUtil.getInstance().createProtocol(22010);
		View view = View.inflate(activity, R.layout.activity_sevendays_login, null);
		webView = (WebView) view.findViewById(R.id.sevendays_webview);
        final StringBuilder urlBuilder = new StringBuilder(rewardData.html);
        urlBuilder.insert(0, "<link href=\"file:///android_asset/style/style.css\" type=\"text/css\" rel=\"stylesheet\" />");
		webView.loadDataWithBaseURL(null, urlBuilder.toString(), "text/html", "utf-8", null);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setScrollContainer(false);
		webView.setOnTouchListener(new MoveTouchFilter(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.setWebViewClient(new LoginWebViewClient());
		webView.setLongClickable(true);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);

		loadingView = view.findViewById(R.id.loading_view);
		loadingImage = (ImageView) view.findViewById(R.id.loading_image_view);
		// One full turn about the image centre each second, repeated until onPageFinished clears
		// it.
		loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		loadingAnimation.setDuration(1000);
		loadingAnimation.setRepeatCount(Animation.INFINITE);
		loadingAnimation.setRepeatMode(Animation.RESTART);
		loadingImage.startAnimation(loadingAnimation);
		claimButton = (Button) view.findViewById(R.id.sevendays_get_button);
		rewardsGrid = (GridView) view.findViewById(R.id.rewards_buttons);
		daysGrid = (GridView) view.findViewById(R.id.sevendays_buttons);
		// A transparent selector hides the grids' default press highlight.
		rewardsGrid.setSelector(new ColorDrawable(0));
		daysGrid.setSelector(new ColorDrawable(0));
		// Clamps today to the index range, so today 9 selects index 6 and a negative day selects
		// index 0.
		currentDay = rewardData.today > 6 ? 6 : (rewardData.today < 0 ? 0 : rewardData.today);
		itemAdapter = new ItemAdapter(this, (currentDay < 0) ? 0 : currentDay);
		dayAdapter = new DayAdapter(this);
		rewardsGrid.setAdapter(itemAdapter);
		daysGrid.setAdapter(dayAdapter);
		// This repeats updateClaimButton's rule for the starting day, but with
		// GiftSlotClickListener rather than GiftSlotSelectListener.
		claimButton.setEnabled(rewardData.days.valueAt(currentDay).received == 0
				&& rewardData.unlockedDays >= (currentDay + 1));
		if (claimButton.isEnabled() || rewardData.unlockedDays < (currentDay + 1)) {
			claimButton.setText(R.string.get_reward);
		} else {
			claimButton.setText(R.string.already_get);
		}
		claimButton.setOnClickListener(new GiftSlotClickListener(this, currentDay));
		return view;
	}

	private class LoginWebViewClient extends WebViewClient {
		LoginWebViewClient() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here keeps every link inside this WebView.
			webView.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loadingImage.startAnimation(loadingAnimation);
			loadingView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loadingImage.clearAnimation();
			loadingView.setVisibility(View.GONE);
		}
	}

	class ItemAdapter extends BaseAdapter {

		private int dayIndex;
		private SevenDaysView owner;

		public ItemAdapter(SevenDaysView listener, int dayIndex) {
			owner = listener;
			this.dayIndex = dayIndex;
		}

		public int getCount() {
			// Looks the day up by position, as getView does, and shows no items when there is no
			// day at that position.
			if (dayIndex < rewardData.days.size() && rewardData.days.valueAt(dayIndex) != null) {
				return rewardData.days.valueAt(dayIndex).itemCount;
			} else {
				return 0;
			}
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder = null;
			if (null == convertView) {
				holder = new ItemViewHolder(owner, position);
				convertView = View.inflate(activity, R.layout.treasure_item_small, null);
				convertView.setOnClickListener(holder);
				FrameLayout bgLayout = (FrameLayout) convertView.findViewById(R.id.bg_layout);
				ViewGroup.LayoutParams params = bgLayout.getLayoutParams();
				// The background is cut to 70% in each dimension, and this happens only when a new
				// view is inflated. Recycled views already carry the smaller size.
				int newSize = (int) (params.width * 0.7f);
				params.width = newSize;
				params.height = (int) (params.height * 0.7f);
				bgLayout.setLayoutParams(params);
				holder.icon = (ImageView) convertView.findViewById(R.id.treasure_item_icon);
				holder.countText = (TextView) convertView.findViewById(R.id.treasure_item_count);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			// getCount has already checked dayIndex, so the day is there. The item list must hold
			// at least itemCount entries.
			ReturnRewardItem item = rewardData.days.valueAt(dayIndex).items.get(position);
			holder.bind(item.name, item.count, item.iconId, item.introduction);
			return convertView;
		}

		class ItemViewHolder implements View.OnClickListener {

			ImageView icon;
			TextView countText;
			private int itemKind;
			private int itemAmount;
			private String iconKey;
			private int itemIndex;
			private String itemName;
			SevenDaysView owner;

			public ItemViewHolder(SevenDaysView listener, int position) {
				owner = listener;
				itemIndex = position;
			}

			/**
			 * The caller passes the item's icon id as kind and its introduction as key. The id
			 * picks the icon, and both go on to StockpileUsePanel when the item is tapped.
			 */
			protected void bind(String name, int amount, int kind, String key) {
				itemName = name;
				itemAmount = amount;
				itemKind = kind;
				iconKey = key;
				ImageLoader.displayById(kind, ImageCategory.cimelia, icon);
				countText.setText("x" + amount);
				icon.setScaleX(0.7f);
				icon.setScaleY(0.7f);
			}

			@Override
			public void onClick(View v) {
				SoundPlayer.play((byte) 0);
				StockpileUsePanel panel = new StockpileUsePanel(activity, getTabHost(), itemName,
						itemAmount, itemKind, iconKey);
				frame.showWindow(panel);
			}
		}
	}

	class DayAdapter extends BaseAdapter {

		private SevenDaysView owner;

		public DayAdapter(SevenDaysView listener) {
			owner = listener;
		}

		public int getCount() {
			// getView looks days up by position, so dayCount must not be larger than the number of
			// stored days.
			return rewardData.dayCount;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			DayViewHolder holder = null;
			if (null == convertView) {
				holder = new DayViewHolder(owner, position);
				convertView = View.inflate(activity, R.layout.treasure_item_big, null);
				convertView.setOnClickListener(holder);
				FrameLayout bgLayout = (FrameLayout) convertView.findViewById(R.id.bg_layout);
				ViewGroup.LayoutParams params = bgLayout.getLayoutParams();
				int newSize = (int) (params.width * 0.7f);
				params.width = newSize;
				params.height = (int) (params.height * 0.7f);
				bgLayout.setLayoutParams(params);
				holder.icon = (ImageView) convertView.findViewById(R.id.treasure_item_icon);
				holder.receivedMark = (ImageView) convertView.findViewById(R.id.treasure_item_received);
				holder.tagImage = (ImageView) convertView.findViewById(R.id.treasure_item_tag);
				holder.nameText = (TextView) convertView.findViewById(R.id.treasure_item_name);
				holder.icon.setScaleX(0.7f);
				holder.icon.setScaleY(0.7f);
				holder.tagImage.setScaleX(0.7f);
				holder.tagImage.setScaleY(0.7f);
				convertView.setTag(holder);
			} else {
				holder = (DayViewHolder) convertView.getTag();
			}
			SevenDaysData.SevenDaysDay dayItem = rewardData.days.valueAt(position);
			// Recycled holders keep their first position, so the index is set again each time
			// before bind uses it.
			holder.dayIndex = position;
			holder.bind(dayItem);
			return convertView;
		}

		class DayViewHolder implements View.OnClickListener {

			ImageView icon;
			TextView nameText;
			ImageView receivedMark;
			ImageView tagImage;
			private SevenDaysData.SevenDaysDay dayData;
			private int dayIndex;
			SevenDaysView owner;

			public DayViewHolder(SevenDaysView listener, int position) {
				owner = listener;
				dayIndex = position;
			}

			protected void bind(SevenDaysData.SevenDaysDay day) {
				dayData = day;
				ImageLoader.displayImage(day.imageKey, ImageCategory.cimelia, icon);
				if (day.received == 1) {
					receivedMark.setVisibility(View.VISIBLE);
				} else {
					receivedMark.setVisibility(View.GONE);
				}
				// The tag marks only the day currently in view, so moving currentDay needs a full
				// redraw to move it.
				if (currentDay == dayIndex) {
					tagImage.setVisibility(View.VISIBLE);
				} else {
					tagImage.setVisibility(View.GONE);
				}
				nameText.setText(String.format(SevenDaysView.this.activity.getResources().getString(R.string.day_num),
						(dayIndex + 1)));
				nameText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				// Binding an unclaimed unlocked day turns on the type-3 icon. rewardPending makes
				// the first such day acquire just once.
				if (day.received == 0 && rewardData.unlockedDays >= (dayIndex + 1) && rewardInfo.type == 3
						&& !SevenDaysView.this.rewardPending) {
					SevenDaysView.this.rewardPending = true;
					SevenDaysView.this.setTabIconVisible(true);
					SevenDaysView.this.callback.acquire();
				}
			}

			@Override
			public void onClick(View v) {
				SoundPlayer.play((byte) 0);
				// The tapped day becomes current: the grid redraw moves the tag, and the items and
				// the claim button follow that day.
				currentDay = dayIndex;
				DayAdapter.this.notifyDataSetChanged();
				if (owner.itemAdapter.dayIndex != dayIndex) {
					owner.setItemDay(dayIndex);
				}
				updateClaimButton(dayData, dayIndex);
			}
		}
	}
}
