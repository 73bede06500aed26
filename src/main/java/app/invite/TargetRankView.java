/*
 * Shows one ranking activity as a tab: the target's ranking in pages of ten, reward tiers with
 * item grids, and a remaining-time countdown. loadData sends request 22028 for targetId, and
 * onCmmandFinished stores the reply in rankData, then builds the layout through showRankView and
 * buildRankView. After that, the page listeners, refreshRankPage and the RewardAdapters all read
 * rows from rankData.getRankInfo(targetId), so they need that reply. buildRankView registers the
 * view with the ObserverDispatcher, whose once-a-second update counts rankInfo.countdownMs down.
 * getTabView and setFocused show and clear the tab's red dot, and they pair acquire and release
 * calls on the ActivityQueue.
 */
package app.invite;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belleria.framework.view.GameVerticalScrollView;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.torvanor.rank.RankPage;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.activity.ActivityData;
import app.command.activity.RankProtocolResponse;
import app.event.SecondClock;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.LoadingWindow;
import ui.treasure.StockpileUsePanel;

import java.util.Observable;
import java.util.Observer;

public class TargetRankView extends LoadingWindow implements Observer {
	/**
	 * Activity entry that supplies the title, type, icon, countdown and red-dot key. Its
	 * countdownMs is changed in place by update.
	 */
	public ActivityData rankInfo;
	/**
	 * Copied from rankInfo.id and used as the key for every getRankInfo lookup and for the 22028
	 * request.
	 */
	public int targetId;
	/**
	 * Shared tick source. This view registers with it once its content is built.
	 */
	public ObserverDispatcher observerDispatcher;
	/** 数据 */
	public RankProtocolResponse rankData;
	/** 当前页 */
	public int pageIndex;
	/** 总页数 */
	public int pageCount;
	/** 滚动视图 */
	public GameVerticalScrollView scrollView;
	/** 上一页、下一页 按钮 */
	public Button previousButton, nextButton;
	/** 剩余时间 */
	public TextView countDownView;
	/** 我的排名 */
	public TextView myRankView;
	/** 排名显示位置 */
	public TextView[] rankingViews;
	/** 头像显示位置 */
	public ImageView[] headIcons;
	/** 人名显示位置 */
	public TextView[] nameViews;
	/** 分数显示位置 */
	public TextView[] countViews;
	/** 排名背景显示位置 */
	public ImageView[] rankBackgrounds;
	/** 每条的显示区域 */
	public LinearLayout[] itemLayouts;

	/** 奖励部分 所有奖励 */
	public LinearLayout[] rewardLayouts;
	/** 奖励部分 奖品 */
	public GridView[] rewardGrids;
	/** 奖品适配 */
	public RewardAdapter[] rewardAdapters;
	/** 奖品 标题 */
	public TextView[] rewardTitles;
	/**
	 * Given acquire when this tab shows a red dot and release when focus clears the dot.
	 */
	public ActivityQueue pageListener;

	/**
	 * Sets no content here. The ranking layout is built only after the 22028 reply comes in.
	 */
	public TargetRankView(ActivityData rankInfo,
			ObserverDispatcher observerDispatcher, ActivityQueue page) {
		super();
		targetId = rankInfo.id;
		setTitle(rankInfo.title);
		this.rankInfo = rankInfo;
		this.observerDispatcher = observerDispatcher;
		this.pageListener = page;
	}

	/**
	 * Returns no inner view. The content is set later by showRankView.
	 */
	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void onHide() {
		// Only removes this view from the SecondClock itself. The registration in
		// observerDispatcher stays in place.
		SecondClock.getInstance().deleteObserver(this);
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void loadData() {
		// Builds the 22028 protocol object and gives it the target id before the request for 22028
		// goes out.
		RankProtocolResponse rankProtocol = (RankProtocolResponse) GameProtocolUtil
				.getInstance().createProtocol(22028);
		rankProtocol.setTargetId(targetId);
		Log.d("Prot", "doProtocol 22028 send");
		// The reply comes back through onCmmandFinished on this window.
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[] { 22028 });
	}

	public void showRankView() {
		// Replaces the window content with a newly inflated ranking layout. It needs rankData to
		// be set first.
		setContentView(buildRankView());
	}

	public View buildRankView() {
		// Binds 10 row slots, which match the page size of 10 used in refreshRankPage, and 6
		// reward slots. It then fills them from rankData.
		ViewGroup rankContent = (ViewGroup) View.inflate(activity,
				R.layout.target_activities_rank_layout, null);
		TextView description = (TextView) rankContent
				.findViewById(R.id.des_text);
		// The description is stored as HTML in the reply and is rendered as styled text.
		description.setText(Html.fromHtml(rankData.getRankInfo(targetId).description));
		// 滚动视图，用来滚回顶部
		scrollView = (GameVerticalScrollView) rankContent
				.findViewById(R.id.target_rank_scrollview);
		countDownView = (TextView) rankContent
				.findViewById(R.id.target_rank_count_down);
		myRankView = (TextView) rankContent
				.findViewById(R.id.tartget_rank_my_rank);
		previousButton = (Button) rankContent.findViewById(R.id.rank_page_previous);
		nextButton = (Button) rankContent.findViewById(R.id.rank_page_next);
		// 初始化每条的显示区域
		itemLayouts = new LinearLayout[10];
		// Slot i shows entry pageIndex * 10 + i of the current page. The other per-row arrays
		// below use the same index.
		itemLayouts[0] = (LinearLayout) rankContent.findViewById(R.id.target_rank_item_0);
		itemLayouts[1] = (LinearLayout) rankContent.findViewById(R.id.target_rank_item_1);
		itemLayouts[2] = (LinearLayout) rankContent.findViewById(R.id.target_rank_item_2);
		itemLayouts[3] = (LinearLayout) rankContent.findViewById(R.id.target_rank_item_3);
		itemLayouts[4] = (LinearLayout) rankContent.findViewById(R.id.target_rank_item_4);
		itemLayouts[5] = (LinearLayout) rankContent.findViewById(R.id.target_rank_item_5);
		itemLayouts[6] = (LinearLayout) rankContent.findViewById(R.id.target_rank_item_6);
		itemLayouts[7] = (LinearLayout) rankContent.findViewById(R.id.target_rank_item_7);
		itemLayouts[8] = (LinearLayout) rankContent.findViewById(R.id.target_rank_item_8);
		itemLayouts[9] = (LinearLayout) rankContent.findViewById(R.id.target_rank_item_9);
		// 初始化排名区域
		rankingViews = new TextView[10];
		rankingViews[0] = (TextView) rankContent.findViewById(R.id.rank_player_item_ranking_0);
		rankingViews[1] = (TextView) rankContent.findViewById(R.id.rank_player_item_ranking_1);
		rankingViews[2] = (TextView) rankContent.findViewById(R.id.rank_player_item_ranking_2);
		rankingViews[3] = (TextView) rankContent.findViewById(R.id.rank_player_item_ranking_3);
		rankingViews[4] = (TextView) rankContent.findViewById(R.id.rank_player_item_ranking_4);
		rankingViews[5] = (TextView) rankContent.findViewById(R.id.rank_player_item_ranking_5);
		rankingViews[6] = (TextView) rankContent.findViewById(R.id.rank_player_item_ranking_6);
		rankingViews[7] = (TextView) rankContent.findViewById(R.id.rank_player_item_ranking_7);
		rankingViews[8] = (TextView) rankContent.findViewById(R.id.rank_player_item_ranking_8);
		rankingViews[9] = (TextView) rankContent.findViewById(R.id.rank_player_item_ranking_9);
		// 初始化玩家名区域
		nameViews = new TextView[10];
		nameViews[0] = (TextView) rankContent.findViewById(R.id.rank_player_item_name_0);
		nameViews[1] = (TextView) rankContent.findViewById(R.id.rank_player_item_name_1);
		nameViews[2] = (TextView) rankContent.findViewById(R.id.rank_player_item_name_2);
		nameViews[3] = (TextView) rankContent.findViewById(R.id.rank_player_item_name_3);
		nameViews[4] = (TextView) rankContent.findViewById(R.id.rank_player_item_name_4);
		nameViews[5] = (TextView) rankContent.findViewById(R.id.rank_player_item_name_5);
		nameViews[6] = (TextView) rankContent.findViewById(R.id.rank_player_item_name_6);
		nameViews[7] = (TextView) rankContent.findViewById(R.id.rank_player_item_name_7);
		nameViews[8] = (TextView) rankContent.findViewById(R.id.rank_player_item_name_8);
		nameViews[9] = (TextView) rankContent.findViewById(R.id.rank_player_item_name_9);
		// 初始化分数区域
		countViews = new TextView[10];
		countViews[0] = (TextView) rankContent.findViewById(R.id.rank_item_count_0);
		countViews[1] = (TextView) rankContent.findViewById(R.id.rank_item_count_1);
		countViews[2] = (TextView) rankContent.findViewById(R.id.rank_item_count_2);
		countViews[3] = (TextView) rankContent.findViewById(R.id.rank_item_count_3);
		countViews[4] = (TextView) rankContent.findViewById(R.id.rank_item_count_4);
		countViews[5] = (TextView) rankContent.findViewById(R.id.rank_item_count_5);
		countViews[6] = (TextView) rankContent.findViewById(R.id.rank_item_count_6);
		countViews[7] = (TextView) rankContent.findViewById(R.id.rank_item_count_7);
		countViews[8] = (TextView) rankContent.findViewById(R.id.rank_item_count_8);
		countViews[9] = (TextView) rankContent.findViewById(R.id.rank_item_count_9);
		// 头像区域
		headIcons = new ImageView[10];
		headIcons[0] = (ImageView) rankContent.findViewById(R.id.rank_player_head_icon_0);
		headIcons[1] = (ImageView) rankContent.findViewById(R.id.rank_player_head_icon_1);
		headIcons[2] = (ImageView) rankContent.findViewById(R.id.rank_player_head_icon_2);
		headIcons[3] = (ImageView) rankContent.findViewById(R.id.rank_player_head_icon_3);
		headIcons[4] = (ImageView) rankContent.findViewById(R.id.rank_player_head_icon_4);
		headIcons[5] = (ImageView) rankContent.findViewById(R.id.rank_player_head_icon_5);
		headIcons[6] = (ImageView) rankContent.findViewById(R.id.rank_player_head_icon_6);
		headIcons[7] = (ImageView) rankContent.findViewById(R.id.rank_player_head_icon_7);
		headIcons[8] = (ImageView) rankContent.findViewById(R.id.rank_player_head_icon_8);
		headIcons[9] = (ImageView) rankContent.findViewById(R.id.rank_player_head_icon_9);
		// 排名背景区域
		rankBackgrounds = new ImageView[10];
		rankBackgrounds[0] = (ImageView) rankContent.findViewById(R.id.rank_player_item_rankbg_0);
		rankBackgrounds[1] = (ImageView) rankContent.findViewById(R.id.rank_player_item_rankbg_1);
		rankBackgrounds[2] = (ImageView) rankContent.findViewById(R.id.rank_player_item_rankbg_2);
		rankBackgrounds[3] = (ImageView) rankContent.findViewById(R.id.rank_player_item_rankbg_3);
		rankBackgrounds[4] = (ImageView) rankContent.findViewById(R.id.rank_player_item_rankbg_4);
		rankBackgrounds[5] = (ImageView) rankContent.findViewById(R.id.rank_player_item_rankbg_5);
		rankBackgrounds[6] = (ImageView) rankContent.findViewById(R.id.rank_player_item_rankbg_6);
		rankBackgrounds[7] = (ImageView) rankContent.findViewById(R.id.rank_player_item_rankbg_7);
		rankBackgrounds[8] = (ImageView) rankContent.findViewById(R.id.rank_player_item_rankbg_8);
		rankBackgrounds[9] = (ImageView) rankContent.findViewById(R.id.rank_player_item_rankbg_9);
		// 奖励部分
		rewardLayouts = new LinearLayout[6];
		rewardGrids = new GridView[6];
		rewardAdapters = new RewardAdapter[6];
		rewardTitles = new TextView[6];
		// Slots 0 to 5 line up with rewardTiers 0 to 5. Tiers past the sixth have no slot and are
		// not shown.
		rewardLayouts[0] = (LinearLayout) rankContent.findViewById(R.id.rank_reward_layout_0);
		rewardLayouts[1] = (LinearLayout) rankContent.findViewById(R.id.rank_reward_layout_1);
		rewardLayouts[2] = (LinearLayout) rankContent.findViewById(R.id.rank_reward_layout_2);
		rewardLayouts[3] = (LinearLayout) rankContent.findViewById(R.id.rank_reward_layout_3);
		rewardLayouts[4] = (LinearLayout) rankContent.findViewById(R.id.rank_reward_layout_4);
		rewardLayouts[5] = (LinearLayout) rankContent.findViewById(R.id.rank_reward_layout_5);
		rewardGrids[0] = (GridView) rankContent
				.findViewById(R.id.target_rank_rewards_0);
		rewardGrids[1] = (GridView) rankContent
				.findViewById(R.id.target_rank_rewards_1);
		rewardGrids[2] = (GridView) rankContent
				.findViewById(R.id.target_rank_rewards_2);
		rewardGrids[3] = (GridView) rankContent
				.findViewById(R.id.target_rank_rewards_3);
		rewardGrids[4] = (GridView) rankContent
				.findViewById(R.id.target_rank_rewards_4);
		rewardGrids[5] = (GridView) rankContent
				.findViewById(R.id.target_rank_rewards_5);
		rewardTitles[0] = (TextView) rankContent
				.findViewById(R.id.target_rank_one_reward);
		rewardTitles[1] = (TextView) rankContent
				.findViewById(R.id.target_rank_two_reward);
		rewardTitles[2] = (TextView) rankContent
				.findViewById(R.id.target_rank_three_reward);
		rewardTitles[3] = (TextView) rankContent
				.findViewById(R.id.target_rank_four_reward);
		rewardTitles[4] = (TextView) rankContent
				.findViewById(R.id.target_rank_five_reward);
		rewardTitles[5] = (TextView) rankContent
				.findViewById(R.id.target_rank_six_reward);
		// 计时
		if (rankInfo.hasCountdown) {
			// The countdown text is set only for activities that have one. Otherwise the view
			// keeps its layout text.
			countDownView.setText(activity.getResources().getString(
					R.string.S10610)
					+ UiHelper.formatRemainingShort(rankInfo.countdownMs));
		}
		// Every rebuild starts again at the first page.
		pageIndex = 0;
		// Rounds up so a partly filled last page still counts. For example, totalCount 23 gives
		// ceil(2.3) = 3 pages, and totalCount 0 gives 0 pages.
		pageCount = (int) Math.ceil(rankData.getRankInfo(targetId).totalCount / 10.0);
		// The own-rank line is hidden and is never filled in here.
		myRankView.setVisibility(View.INVISIBLE);
		// Fills the first page and sets the button states before the listeners are attached.
		refreshRankPage();
		previousButton.setOnClickListener(new PreviousPageListener(this));
		nextButton.setOnClickListener(new NextPageListener(this));
		// 设置奖励奖品的适配
		int rewardCount = rewardGrids.length;
		// Unused reward slots are made INVISIBLE rather than GONE, so they still take up their
		// space.
		for (int i = 0; i < rewardCount; i++) {
			if (i >= rankData.getRankInfo(targetId).rewardTiers.size()) {
				rewardLayouts[i].setVisibility(View.INVISIBLE);
			} else {
				rewardLayouts[i].setVisibility(View.VISIBLE);
				RankProtocolResponse.RewardTier reward = rankData.getRankInfo(targetId).rewardTiers.get(i);
				// A tier that spans ranks uses the range format. For example, minRank 4 and
				// maxRank 10 show a 4-10 title, while minRank 1 and maxRank 1 give a difference of
				// 0 and use the single-rank format with maxRank.
				if (reward.maxRank - reward.minRank >= 1) {
					rewardTitles[i].setText(String.format(activity
							.getResources().getString(R.string.nv01s714),
							reward.minRank, reward.maxRank));
				} else {
					rewardTitles[i].setText(String.format(activity
							.getResources().getString(R.string.nv01s713),
							reward.maxRank));
				}
				// A transparent selector stops the grid from drawing its default highlight on
				// reward icons.
				rewardGrids[i].setSelector(new ColorDrawable(Color.TRANSPARENT));
				// Each adapter keeps its tier index, so getCount and getView read only that tier.
				rewardAdapters[i] = new RewardAdapter(i);
				rewardGrids[i].setAdapter(rewardAdapters[i]);
			}
		}
		// Countdown ticks reach update only from this point. Registering again on a rebuild has no
		// effect because the dispatcher ignores duplicates.
		observerDispatcher.register(this);
		return rankContent;
	}

	/**
	 * Stops at the last page. The page still redraws and scrolls to the top even when pageIndex
	 * does not change.
	 */
	public void goToNextPage() {
		if (pageIndex < pageCount - 1) {
			pageIndex++;
		}
		refreshRankPage();
		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}

	/**
	 * Stops at page 0. The view still redraws and scrolls back to the top.
	 */
	public void goToPreviousPage() {
		if (pageIndex > 0) {
			pageIndex--;
		}
		refreshRankPage();
		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}

	public void refreshRankPage() {
		// 有且仅有一页时，没有上一页下一页控制
		if (pageCount == 1 || pageCount == 0) {
			// With zero or one page, both buttons are off.
			previousButton.setEnabled(false);
			nextButton.setEnabled(false);
		} else {
			// On a middle page both buttons are on. For example, with 3 pages, page 0 turns off
			// only previous and page 2 turns off only next.
			previousButton.setEnabled(pageIndex != 0);
			nextButton.setEnabled(pageIndex != pageCount - 1);
		}
		// Goes through all 10 row slots so that rows left over from a fuller page get hidden.
		int rankingCount = rankingViews.length;
		for (int i = 0; i < rankingCount; i++) {
			// When totalCount is 0 the rows are left untouched and keep the visibility they had in
			// the layout.
			if (rankData.getRankInfo(targetId).totalCount > 0) {
				// Maps the slot to a position in the full list. For example, page 2, slot 3 reads
				// entry 23.
				int itemIndex = pageIndex * 10 + i;
				// A short last page hides its unused slots. For example, 23 entries on page 2 show
				// slots 0 to 2 only.
				if (itemIndex >= rankData.getRankInfo(targetId).rankEntries.size()) {
					itemLayouts[i].setVisibility(View.GONE);
				} else {
					itemLayouts[i].setVisibility(View.VISIBLE);
					RankProtocolResponse.RankEntry entry = rankData.getRankInfo(targetId).rankEntries
							.get(pageIndex * 10 + i);
					// Even and odd slots get alternating light and dark backgrounds.
					int backgrounId = i % 2 == 0 ? R.drawable.bg_selector_list_item
							: R.drawable.bg_selector_list_item_dark;
					itemLayouts[i].setBackgroundResource(backgrounId);
					int rank = rankData.getRankInfo(targetId).rankEntries.get(pageIndex * 10
							+ i).rank;
					// Ranks 1, 2 and 3 show the first three RankPage.RANK_BACKGROUNDS images.
					// Every other rank hides the medal and keeps its space.
					if (rank == 1) {
						rankBackgrounds[i]
								.setImageResource(RankPage.RANK_BACKGROUNDS[0]);
						rankBackgrounds[i].setVisibility(View.VISIBLE);
					} else if (rank == 2) {
						rankBackgrounds[i]
								.setImageResource(RankPage.RANK_BACKGROUNDS[1]);
						rankBackgrounds[i].setVisibility(View.VISIBLE);
					} else if (rank == 3) {
						rankBackgrounds[i]
								.setImageResource(RankPage.RANK_BACKGROUNDS[2]);
						rankBackgrounds[i].setVisibility(View.VISIBLE);
					} else {
						rankBackgrounds[i].setVisibility(View.INVISIBLE);
					}
					// The number comes from the entry's own rank field, not from its position in
					// the list.
					rankingViews[i].setText(String.valueOf(rank));
					// 头像
					ImageLoader.displayImage(entry.iconUrl,
							ImageCategory.badget, headIcons[i]);
					// 名字
					nameViews[i].setText(entry.name);
					// 分数
					countViews[i].setText(String.valueOf(entry.value));
				}
			}
		}
	}

	public void loadDescription() {
		// Uses the activity's icon as the tab's right-hand icon.
		setRightIconUrl(rankInfo.iconUrl);
	}

	@Override
	public View getTabView(boolean vertical) {
		View returnView = super.getTabView(vertical);
		loadDescription();
		// 按类型检查是否需要显示标签红点
		int type = rankInfo.type;
		if (type == 1) {
			if (!ActivityRedPoints.checkRedDay(activity, rankInfo.id)) {
				setTabIconVisible(true);
				// Every dot shown here is paired with a release in setFocused.
				pageListener.acquire();
			}
		} else if (type == 2) {
			if (!ActivityRedPoints.checkRedValue(activity, rankInfo.id,
					rankInfo.extra)) {
				setTabIconVisible(true);
				pageListener.acquire();
			}

		} else if (type == 0) {
			// A missing key returns the default -1, which counts as not yet seen.
			if (AppConfig.codeMap.get(rankInfo.id, -1) == -1) {
				setTabIconVisible(true);
				pageListener.acquire();
			}
		}
		return returnView;
	}

	@Override
	public void setFocused(boolean focused) {
		super.setFocused(focused);
		if (focused && isTabIconVisible()) {
			int type = rankInfo.type;
			// Each type saves the key that getTabView checks for that type. Type 2 stores
			// rankInfo.extra so that a later change to extra brings the dot back.
			if (type == 2) {
				setTabIconVisible(false);
				pageListener.release();
				ActivityRedPoints.saveRedValue(activity, rankInfo.id,
						rankInfo.extra);
			} else if (type == 1) {
				setTabIconVisible(false);
				pageListener.release();
				ActivityRedPoints.saveRedDay(activity, rankInfo.id);
			} else if (type == 0) {
				setTabIconVisible(false);
				pageListener.release();
				AppConfig.codeMap.put(rankInfo.id, 1);
			}
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		Log.d("Prot", "doProtocol " + command.commandId + "onCommandFinished");
		if (command.commandId == 22028) {
			rankData = (RankProtocolResponse) command;
			// A count of 0 shows a toast and stops, so the ranking layout is never built.
			if (rankData.getRankInfo(targetId).count == 0) {
				MainUi.getInstance().animToast.show("COUNT 0 ERROR");
				return;
			}
			// showContent comes first, then the ranking layout is built and set.
			showContent();
			showRankView();
		}
	}

	/**
	 * 观察者模式，刷新剩余时间
	 */
	@Override
	public void update(Observable observable, Object data) {
		// Runs once per tick from the dispatcher. Activities without a countdown ignore the tick.
		if (rankInfo.hasCountdown) {
			// Takes one second off the countdown and clamps it at 0. For example, 2500 goes to
			// 1500, then to 500, then to 0 instead of -500.
			rankInfo.countdownMs = rankInfo.countdownMs - 1000;
			if (rankInfo.countdownMs < 0) {
				rankInfo.countdownMs = 0;
			}
			// The value keeps counting even when countDownView is still null. The text is updated
			// only once buildRankView has created the view.
			if (countDownView != null) {
				countDownView
						.setText(activity.getResources().getString(R.string.S10610)
								+ UiHelper.formatRemainingShort(rankInfo.countdownMs));
			}
		}

	}

	/**
	 * 奖品显示的适配器
	 */
	public class RewardAdapter extends BaseAdapter {
		/**
		 * Index of the reward tier this grid shows. getView's own position parameter hides this
		 * field, so the field is read as this.position.
		 */
		public int position;

		public RewardAdapter(int position) {
			super();
			this.position = position;
		}

		@Override
		public int getCount() {
			// The number of cells is the tier's itemCount, not the size of its items list.
			return rankData.getRankInfo(targetId).rewardTiers.get(position).itemCount;
		}

		@Override
		public Object getItem(int position) {
			// Uses the cell index as both the item and the id.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RewardItemHolder holder;
			if (convertView == null) {
				holder = new RewardItemHolder();
				convertView = View.inflate(activity,
						R.layout.treasure_item_small, null);
				// The holder is also the cell's click listener, so a recycled cell opens whatever
				// item it was last bound to.
				convertView.setOnClickListener(holder);
				View bg = convertView.findViewById(R.id.bg_layout);
				ViewGroup.LayoutParams params = bg.getLayoutParams();
				// Shrinks the background to 60% of its layout size. The int is truncated, so 100
				// becomes 60 and 85 becomes 51.
				params.width *= 0.6f;
				params.height *= 0.6f;
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.treasure_item_icon);
				// The icon is scaled by the same 0.6 factor so it fits the smaller background.
				holder.iconView.setScaleX(0.6f);
				holder.iconView.setScaleY(0.6f);
				holder.countView = (TextView) convertView
						.findViewById(R.id.treasure_item_count);
				convertView.setTag(holder);
			} else {
				holder = (RewardItemHolder) convertView.getTag();
			}
			// Selects the item by this adapter's tier index, then by the cell position.
			RankProtocolResponse.RewardTier.RewardItem reward = rankData.getRankInfo(targetId).rewardTiers.get(this.position).items
					.get(position);
			ImageLoader.displayById(reward.iconId, ImageCategory.cimelia,
					holder.iconView);
			// The count label is hidden for reward cells.
			holder.countView.setVisibility(View.GONE);
			holder.setData(reward.name, reward.id, reward.iconId,
					reward.imageKey);
			return convertView;
		}

		/**
		 * 每个宝物图像的点击事件
		 */
		class RewardItemHolder implements View.OnClickListener {
			/**
			 * View and item data for one reward cell, refreshed on each getView.
			 */
			public ImageView iconView;
			public TextView countView;
			public String itemName;
			public int itemId;
			public int itemCount;
			public String imageKey;

			public RewardItemHolder() {
				super();
			}

			public void setData(String itemName, int itemId, int itemCount,
					String imageKey) {
				this.itemName = itemName;
				this.itemId = itemId;
				this.itemCount = itemCount;
				this.imageKey = imageKey;
			}

			@Override
			public void onClick(View v) {
				SoundPlayer.play((byte) 0);
				StockpileUsePanel panel = new StockpileUsePanel(activity,
						getTabHost(), itemName, itemId, itemCount,
						imageKey);
				frame.showWindow(panel);
			}
		}
	}

}
