/*
 * Shows one activity target's ranking as a window tab: loadData sends request 22016, and the reply
 * arrives in onCmmandFinished, which stores rankResponse and builds the view only when its count
 * is non-zero. buildRankView inflates the layout and collects ten row slots and six reward bands.
 * It sets pageIndex and pageCount, then refreshPageItems fills the rows for the current page from
 * the shared rankResponse. It registers with listener so that update ticks the countdown down. The
 * tab's red-point icon is raised in getTabView and cleared in setFocused, with each raise calling
 * callback.acquire and each clear calling callback.release. Reward grids use the inner
 * RewardAdapter, and tapping a reward opens a panel for it.
 */
package app.invite;

import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.framework.view.GameVerticalScrollView;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.activity.ActivityData;
import app.command.activity.RankResponse;
import app.command.activity.RankResponse.RankItem;
import app.command.activity.RankResponse.RewardEntry;
import app.command.activity.RankResponse.RewardEntry.RewardItem;
import app.mainui.MainUi;
import app.torvanor.rank.RankPage;
import app.ui.window.LoadingWindow;
import ui.treasure.StockpileUsePanel;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;

import java.util.Observable;
import java.util.Observer;

public class TargetRankView2 extends LoadingWindow implements Observer {
	/**
	 * Receives this window through register in buildRankView, after which update is called on each
	 * notification.
	 */
	public ObserverDispatcher	listener;
	/**
	 * acquire is called when the tab icon is shown and release when it is cleared, so calls stay
	 * paired per shown icon.
	 */
	public ActivityQueue		callback;
	public ActivityData		targetInfo;
	/**
	 * Key for every getRankData lookup in this class, copied from the target at construction.
	 */
	public int					targetId;
	/**
	 * Stays null until the 22016 reply arrives; buildRankView, refreshPageItems and RewardAdapter
	 * all dereference it, so they must only run after onCmmandFinished.
	 */
	public RankResponse		rankResponse;
	/**
	 * Zero-based page shown, kept within 0..pageCount-1 by nextPage and previousPage.
	 */
	public int					pageIndex;
	public int					pageCount;
	public TextView			countDownText, myRankText;
	public Button				prevButton, nextButton;
	/**
	 * The rank arrays hold ten slots each, one per row on a page; rewardTexts holds six, one per
	 * reward band.
	 */
	public TextView[]			rankNumberTexts, rankNameTexts, rankCountTexts, rewardTexts;
	public LinearLayout[]		rankItemLayouts, rewardLayouts;
	public ImageView[]			rankHeadIcons, rankBackgrounds;
	public GridView[]			rewardGrids;
	public RewardAdapter[]		rewardAdapters;
	public GameVerticalScrollView				scrollView;
	
	/**
	 * Only stores the target and sets the title; nothing is requested until loadData runs.
	 */
	public TargetRankView2(ActivityData target, ObserverDispatcher listener, ActivityQueue callback) {
		targetId = target.id;
		setTitle(target.description);
		targetInfo = target;
		this.listener = listener;
		this.callback = callback;
	}
	
	@Override
	public View createInnerView() {
		// Content is supplied later, when showRankView calls setContentView after the ranking
		// reply arrives.
		return null;
	}

	@Override
	public void loadData() {
		// The target id is set on the protocol object for command 22016 before the request is
		// sent; passing this as the receiver routes the reply to onCmmandFinished.
		RankResponse rankOrder  = (RankResponse) GameProtocolUtil.getInstance().createProtocol(22016);
		rankOrder.setTargetId(targetId);
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 22016 });
	}
	
	/**
	 * Each call inflates a fresh layout, replaces the window content and registers with listener
	 * again.
	 */
	public void showRankView() {
		View innerView = buildRankView();
		setContentView(innerView);
	}

	public View buildRankView() {
		ViewGroup rootLayout =  (ViewGroup) View.inflate(activity, R.layout.target_activities_rank_layout, null);
		TextView titleText = (TextView) rootLayout.findViewById(R.id.des_text);
		// The description is treated as HTML markup, not plain text.
		titleText.setText(Html.fromHtml(rankResponse.getRankData(targetId).description));
		scrollView = (GameVerticalScrollView) rootLayout.findViewById(R.id.target_rank_scrollview);
		countDownText = (TextView) rootLayout.findViewById(R.id.target_rank_count_down);
		myRankText = (TextView) rootLayout.findViewById(R.id.tartget_rank_my_rank);
		prevButton = (Button) rootLayout.findViewById(R.id.rank_page_previous);
		nextButton = (Button) rootLayout.findViewById(R.id.rank_page_next);
		
		// Ten slots per page; this count must match the divisor 10 used for pageCount and the page
		// offset in refreshPageItems, and the layout must define ids _0 through _9.
		rankItemLayouts = new LinearLayout[10];
		rankItemLayouts[0] = (LinearLayout) rootLayout.findViewById(R.id.target_rank_item_0);
		rankItemLayouts[1] = (LinearLayout) rootLayout.findViewById(R.id.target_rank_item_1);
		rankItemLayouts[2] = (LinearLayout) rootLayout.findViewById(R.id.target_rank_item_2);
		rankItemLayouts[3] = (LinearLayout) rootLayout.findViewById(R.id.target_rank_item_3);
		rankItemLayouts[4] = (LinearLayout) rootLayout.findViewById(R.id.target_rank_item_4);
		rankItemLayouts[5] = (LinearLayout) rootLayout.findViewById(R.id.target_rank_item_5);
		rankItemLayouts[6] = (LinearLayout) rootLayout.findViewById(R.id.target_rank_item_6);
		rankItemLayouts[7] = (LinearLayout) rootLayout.findViewById(R.id.target_rank_item_7);
		rankItemLayouts[8] = (LinearLayout) rootLayout.findViewById(R.id.target_rank_item_8);
		rankItemLayouts[9] = (LinearLayout) rootLayout.findViewById(R.id.target_rank_item_9);

		rankNumberTexts = new TextView[10];
		rankNumberTexts[0] = (TextView) rootLayout.findViewById(R.id.rank_player_item_ranking_0);
		rankNumberTexts[1] = (TextView) rootLayout.findViewById(R.id.rank_player_item_ranking_1);
		rankNumberTexts[2] = (TextView) rootLayout.findViewById(R.id.rank_player_item_ranking_2);
		rankNumberTexts[3] = (TextView) rootLayout.findViewById(R.id.rank_player_item_ranking_3);
		rankNumberTexts[4] = (TextView) rootLayout.findViewById(R.id.rank_player_item_ranking_4);
		rankNumberTexts[5] = (TextView) rootLayout.findViewById(R.id.rank_player_item_ranking_5);
		rankNumberTexts[6] = (TextView) rootLayout.findViewById(R.id.rank_player_item_ranking_6);
		rankNumberTexts[7] = (TextView) rootLayout.findViewById(R.id.rank_player_item_ranking_7);
		rankNumberTexts[8] = (TextView) rootLayout.findViewById(R.id.rank_player_item_ranking_8);
		rankNumberTexts[9] = (TextView) rootLayout.findViewById(R.id.rank_player_item_ranking_9);

		rankNameTexts = new TextView[10];
		rankNameTexts[0] = (TextView) rootLayout.findViewById(R.id.rank_player_item_name_0);
		rankNameTexts[1] = (TextView) rootLayout.findViewById(R.id.rank_player_item_name_1);
		rankNameTexts[2] = (TextView) rootLayout.findViewById(R.id.rank_player_item_name_2);
		rankNameTexts[3] = (TextView) rootLayout.findViewById(R.id.rank_player_item_name_3);
		rankNameTexts[4] = (TextView) rootLayout.findViewById(R.id.rank_player_item_name_4);
		rankNameTexts[5] = (TextView) rootLayout.findViewById(R.id.rank_player_item_name_5);
		rankNameTexts[6] = (TextView) rootLayout.findViewById(R.id.rank_player_item_name_6);
		rankNameTexts[7] = (TextView) rootLayout.findViewById(R.id.rank_player_item_name_7);
		rankNameTexts[8] = (TextView) rootLayout.findViewById(R.id.rank_player_item_name_8);
		rankNameTexts[9] = (TextView) rootLayout.findViewById(R.id.rank_player_item_name_9);

		rankCountTexts = new TextView[10];
		rankCountTexts[0] = (TextView) rootLayout.findViewById(R.id.rank_item_count_0);
		rankCountTexts[1] = (TextView) rootLayout.findViewById(R.id.rank_item_count_1);
		rankCountTexts[2] = (TextView) rootLayout.findViewById(R.id.rank_item_count_2);
		rankCountTexts[3] = (TextView) rootLayout.findViewById(R.id.rank_item_count_3);
		rankCountTexts[4] = (TextView) rootLayout.findViewById(R.id.rank_item_count_4);
		rankCountTexts[5] = (TextView) rootLayout.findViewById(R.id.rank_item_count_5);
		rankCountTexts[6] = (TextView) rootLayout.findViewById(R.id.rank_item_count_6);
		rankCountTexts[7] = (TextView) rootLayout.findViewById(R.id.rank_item_count_7);
		rankCountTexts[8] = (TextView) rootLayout.findViewById(R.id.rank_item_count_8);
		rankCountTexts[9] = (TextView) rootLayout.findViewById(R.id.rank_item_count_9);
		
		rankHeadIcons = new ImageView[10];
		rankHeadIcons[0] = (ImageView) rootLayout.findViewById(R.id.rank_player_head_icon_0);
		rankHeadIcons[1] = (ImageView) rootLayout.findViewById(R.id.rank_player_head_icon_1);
		rankHeadIcons[2] = (ImageView) rootLayout.findViewById(R.id.rank_player_head_icon_2);
		rankHeadIcons[3] = (ImageView) rootLayout.findViewById(R.id.rank_player_head_icon_3);
		rankHeadIcons[4] = (ImageView) rootLayout.findViewById(R.id.rank_player_head_icon_4);
		rankHeadIcons[5] = (ImageView) rootLayout.findViewById(R.id.rank_player_head_icon_5);
		rankHeadIcons[6] = (ImageView) rootLayout.findViewById(R.id.rank_player_head_icon_6);
		rankHeadIcons[7] = (ImageView) rootLayout.findViewById(R.id.rank_player_head_icon_7);
		rankHeadIcons[8] = (ImageView) rootLayout.findViewById(R.id.rank_player_head_icon_8);
		rankHeadIcons[9] = (ImageView) rootLayout.findViewById(R.id.rank_player_head_icon_9);
		
		rankBackgrounds = new ImageView[10];
		rankBackgrounds[0] = (ImageView) rootLayout.findViewById(R.id.rank_player_item_rankbg_0);
		rankBackgrounds[1] = (ImageView) rootLayout.findViewById(R.id.rank_player_item_rankbg_1);
		rankBackgrounds[2] = (ImageView) rootLayout.findViewById(R.id.rank_player_item_rankbg_2);
		rankBackgrounds[3] = (ImageView) rootLayout.findViewById(R.id.rank_player_item_rankbg_3);
		rankBackgrounds[4] = (ImageView) rootLayout.findViewById(R.id.rank_player_item_rankbg_4);
		rankBackgrounds[5] = (ImageView) rootLayout.findViewById(R.id.rank_player_item_rankbg_5);
		rankBackgrounds[6] = (ImageView) rootLayout.findViewById(R.id.rank_player_item_rankbg_6);
		rankBackgrounds[7] = (ImageView) rootLayout.findViewById(R.id.rank_player_item_rankbg_7);
		rankBackgrounds[8] = (ImageView) rootLayout.findViewById(R.id.rank_player_item_rankbg_8);
		rankBackgrounds[9] = (ImageView) rootLayout.findViewById(R.id.rank_player_item_rankbg_9);

		// Six reward bands at most; bands beyond rewardList's size are hidden in the loop further
		// down.
		rewardLayouts = new LinearLayout[6];
		rewardGrids = new GridView[6];
		rewardAdapters = new RewardAdapter[6];
		rewardTexts = new TextView[6];
		
		rewardLayouts[0] = (LinearLayout) rootLayout.findViewById(R.id.rank_reward_layout_0);
		rewardLayouts[1] = (LinearLayout) rootLayout.findViewById(R.id.rank_reward_layout_1);
		rewardLayouts[2] = (LinearLayout) rootLayout.findViewById(R.id.rank_reward_layout_2);
		rewardLayouts[3] = (LinearLayout) rootLayout.findViewById(R.id.rank_reward_layout_3);
		rewardLayouts[4] = (LinearLayout) rootLayout.findViewById(R.id.rank_reward_layout_4);
		rewardLayouts[5] = (LinearLayout) rootLayout.findViewById(R.id.rank_reward_layout_5);	
		
		rewardGrids[0] = (GridView) rootLayout.findViewById(R.id.target_rank_rewards_0);
		rewardGrids[1] = (GridView) rootLayout.findViewById(R.id.target_rank_rewards_1);
		rewardGrids[2] = (GridView) rootLayout.findViewById(R.id.target_rank_rewards_2);
		rewardGrids[3] = (GridView) rootLayout.findViewById(R.id.target_rank_rewards_3);
		rewardGrids[4] = (GridView) rootLayout.findViewById(R.id.target_rank_rewards_4);
		rewardGrids[5] = (GridView) rootLayout.findViewById(R.id.target_rank_rewards_5);

		rewardTexts[0] = (TextView) rootLayout.findViewById(R.id.target_rank_one_reward);
		rewardTexts[1] = (TextView) rootLayout.findViewById(R.id.target_rank_two_reward);
		rewardTexts[2] = (TextView) rootLayout.findViewById(R.id.target_rank_three_reward);
		rewardTexts[3] = (TextView) rootLayout.findViewById(R.id.target_rank_four_reward);
		rewardTexts[4] = (TextView) rootLayout.findViewById(R.id.target_rank_five_reward);
		rewardTexts[5] = (TextView) rootLayout.findViewById(R.id.target_rank_six_reward);
		
		// Without a countdown, the text keeps whatever the layout defines; with one, a fixed
		// prefix string is followed by the formatted remaining time.
		if(targetInfo.hasCountdown){
			countDownText.setText(activity.getResources().getString(R.string.S10610)+UiHelper.formatRemainingShort(targetInfo.countdownMs));
		}
		
		pageIndex = 0;
		// The cast to double avoids integer division: rankCount 25 gives 2.5, ceil gives 3 pages
		// (indices 0 to 2), where 25/10 in int would give only 2; rankCount 0 gives 0 pages.
		pageCount =(int)Math.ceil((double)rankResponse.getRankData(targetId).rankCount/10);
		// A myRank of -1 selects the unranked string, which is formatted with no arguments; any
		// other value is inserted into the ranked string.
		if(rankResponse.getRankData(targetId).myRank != -1){
			myRankText.setText(String.format(activity.getResources().getString(R.string.nv01s715), rankResponse.getRankData(targetId).myRank));
		}else{
			myRankText.setText(String.format(activity.getResources().getString(R.string.nv01s716)));
		}
		// Must come after pageIndex and pageCount are set, since button states and row offsets
		// read them.
		refreshPageItems();
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previousPage();
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextPage();
			}
		});
		
		
		// Example: with four reward entries, bands 0 to 3 are filled and bands 4 and 5 become
		// INVISIBLE, which keeps their space in the layout, unlike GONE.
		for (int i = 0;i < rewardGrids.length;i++) {
			if (i >= rankResponse.getRankData(targetId).rewardList.size()) {
				rewardLayouts[i].setVisibility(View.INVISIBLE);
			}else{
				rewardLayouts[i].setVisibility(View.VISIBLE);
				RewardEntry entry = rankResponse.getRankData(targetId).rewardList.get(i);
				// A span of at least one rank uses the from-to string, e.g. 4 to 10; an entry with
				// rankFrom equal to rankTo, e.g. 1 and 1, uses the single-rank string with rankTo.
				if(entry.rankTo - entry.rankFrom >= 1){
					rewardTexts[i].setText(String.format(activity.getResources().getString(R.string.nv01s714), entry.rankFrom, entry.rankTo));
				}else{
					rewardTexts[i].setText(String.format(activity.getResources().getString(R.string.nv01s713), entry.rankTo));
				}
				final int k = i;
				// A transparent selector stops the grid drawing its default highlight on touched
				// cells.
				rewardGrids[i].setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				rewardAdapters[k] = new RewardAdapter(k);
				rewardGrids[i].setAdapter(rewardAdapters[k]);
			}
		}
		// Registered only after countDownText is assigned, so countdown ticks have a view to write
		// to.
		listener.register(this);
		return rootLayout;
	}

	/**
	 * At the last page the index stays put, but the rows are still refreshed and the scroll view
	 * still jumps to the top.
	 */
	public void nextPage() {
		if (pageIndex < pageCount - 1){
			pageIndex++;
		}
		refreshPageItems();
		scrollView.fullScroll(GameVerticalScrollView.FOCUS_UP);
	}

	/**
	 * Clamped at page 0 in the same way as nextPage.
	 */
	public void previousPage() {
		if (pageIndex > 0){
			pageIndex--;
		}
		refreshPageItems();
		scrollView.fullScroll(GameVerticalScrollView.FOCUS_UP);
	}

	public void refreshPageItems() {
		// 更新按钮的有效状态
		if ((pageCount == 1) || (pageCount == 0))
		{
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
		} else
		{
			prevButton.setEnabled(pageIndex != 0);
			nextButton.setEnabled(pageIndex != pageCount - 1);
		}

		// 更新列表项目的内容
		for (int k = 0; k < rankNumberTexts.length; k++)
		{
			// When rankCount is 0, the slots are not touched and keep the visibility the layout
			// inflated them with.
			if(rankResponse.getRankData(targetId).rankCount > 0){
				// The absolute index is pageIndex*10+k, so page 2, slot 3 reads entry 23; with 25
				// entries, slots 5 to 9 on page 2 are hidden. The bound is the list's size, while
				// the page count comes from rankCount.
				if ((pageIndex * 10 + k) >= rankResponse.getRankData(targetId).rankList.size()){
					rankItemLayouts[k].setVisibility(View.GONE);
				}else
				{	
					rankItemLayouts[k].setVisibility(View.VISIBLE);
					// 获取项目并对各控件进行设置
					RankItem item = rankResponse.getRankData(targetId).rankList.get(pageIndex * 10 + k);
					// Backgrounds alternate by slot parity within the page, so slot 0 is always
					// the light variant.
					int background = (k % 2) == 0 ? R.drawable.bg_selector_list_item
										: R.drawable.bg_selector_list_item_dark;
					rankItemLayouts[k].setBackgroundResource(background);
					
					int rank = rankResponse.getRankData(targetId).rankList.get(pageIndex * 10 + k).rank;
					// Ranks 1 to 3 map to RANK_BACKGROUNDS[0] to [2]. Every branch sets visibility
					// because slots are reused across pages and would otherwise keep a badge from
					// the previous page.
					if(rank == 1){
						rankBackgrounds[k].setImageResource(RankPage.RANK_BACKGROUNDS[0]);
						rankBackgrounds[k].setVisibility(View.VISIBLE);
					}else if(rank == 2){
						rankBackgrounds[k].setImageResource(RankPage.RANK_BACKGROUNDS[1]);
						rankBackgrounds[k].setVisibility(View.VISIBLE);
					}else if(rank == 3){
						rankBackgrounds[k].setImageResource(RankPage.RANK_BACKGROUNDS[2]);
						rankBackgrounds[k].setVisibility(View.VISIBLE);
					}else{
						rankBackgrounds[k].setVisibility(View.INVISIBLE);
					}
					rankNumberTexts[k].setText(String.valueOf(rank));
					ImageLoader.displayImage(item.icon,ImageCategory.head , rankHeadIcons[k]);
					rankNameTexts[k].setText(item.name);
					rankCountTexts[k].setText(String.valueOf(item.count));
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// nothing
	}

	/**
	 * Sets the tab's right-hand icon from the target's icon URL.
	 */
	public void refreshTarget() {
		setRightIconUrl(targetInfo.iconUrl);
	}
	
	@Override
	public View getTabView(boolean vertical) {
		View tabView = super.getTabView(vertical);
		refreshTarget();
		// Type 1 checks a per-day record, type 2 a stored value compared with extra, and type 0
		// whether codeMap holds the id (the default -1 means absent). If the check fails, the icon
		// is shown and callback acquired; other types never show it.
		if(targetInfo.type == 1 ){
			if(!ActivityRedPoints.checkRedDay(activity,targetInfo.id)){
				setTabIconVisible(true);
				callback.acquire();
			}
		}else if(targetInfo.type == 2){
			if(!ActivityRedPoints.checkRedValue(activity,targetInfo.id, targetInfo.extra)){
				setTabIconVisible(true);
				callback.acquire();
			}
		}else if(targetInfo.type == 0){
			if(AppConfig.codeMap.get(targetInfo.id, -1) == -1){
				setTabIconVisible(true);
				callback.acquire();
			}
		}
		return tabView;
	}
	
	@Override
	public void onSwitchOut() {
		// nothing
	}
	
	@Override
	public void setFocused(boolean isFocused) {
		super.setFocused(isFocused);
		// Clears the icon only when the tab gains focus while the icon is showing, then records
		// the seen state for the same type, so later getTabView checks for types 1 and 2 find the
		// record.
		if (isFocused && isTabIconVisible())
		{
			if(targetInfo.type == 2){
				setTabIconVisible(false);
				callback.release();
				ActivityRedPoints.saveRedValue(activity, targetInfo.id, targetInfo.extra);
			}else if(targetInfo.type == 1){
				setTabIconVisible(false);
				callback.release();
				ActivityRedPoints.saveRedDay(activity, targetInfo.id);
			}else if(targetInfo.type == 0){
				setTabIconVisible(false);
				callback.release();
				// Storing 1 makes codeMap.get no longer return -1 for this id, so getTabView will
				// not raise the icon again for type 0.
				AppConfig.codeMap.put(targetInfo.id, 1);
			}
		}
	}
	
	@Override
	public void onClose() {
		// nothing
	}
	
	@Override
	public void onHide() {
		// nothing
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		// A zero count shows a toast and skips showContent, so the window never builds the ranking
		// view for that reply.
		case 22016:
			rankResponse = (RankResponse) command;
			if(rankResponse.getRankData(targetId).count == 0){
				MainUi.getInstance().animToast.show("COUNT 0 ERROR");
			}else{
				// showContent runs before showRankView, so the content shown is the freshly built
				// ranking layout.
				showContent();
				showRankView();
			}
			break;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Each notification is treated as one second elapsed: countdownMs drops by 1000 and is
		// clamped at 0.
		if(targetInfo.hasCountdown){
			targetInfo.countdownMs -=1000;
			if(targetInfo.countdownMs < 0){
				targetInfo.countdownMs = 0;
			}
			// countDownText is null until buildRankView runs, so earlier ticks only adjust the
			// stored time.
			if(countDownText != null){
				countDownText.setText(activity.getResources().getString(R.string.S10610)+UiHelper.formatRemainingShort(targetInfo.countdownMs));
			}
		}
	}
	
	/**
	 * One adapter per reward band, selected by index into rewardList and read live from
	 * rankResponse each time.
	 */
	public class RewardAdapter extends BaseAdapter {
		public int index;
		
		public RewardAdapter(int index) {
			this.index = index;
		}

		@Override
		public int getCount() {
			// The cell count comes from the entry's count field, not from items.size(); getView
			// indexes items by position, so count must not exceed the list size.
			return rankResponse.getRankData(targetId).rewardList.get(index).count;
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
			RewardItemHolder holder;
			// Scaling happens only when a cell is first inflated; doing it on recycled views would
			// shrink them again on every rebind.
			if (convertView == null) {
				holder = new RewardItemHolder();
				convertView = View.inflate(activity, R.layout.treasure_item_small, null);
				convertView.setOnClickListener(holder);
				View bgLayout = convertView.findViewById(R.id.bg_layout);
				ViewGroup.LayoutParams layoutParams = bgLayout.getLayoutParams();
				float scale = 0.6f;
				// The compound assignment narrows back to int, so a width of 101 becomes 60 (60.6
				// truncated).
				layoutParams.width *= scale;
				layoutParams.height *= scale;
				holder.icon = (ImageView) convertView.findViewById(R.id.treasure_item_icon);
				holder.icon.setScaleX(scale);
				holder.icon.setScaleY(scale);
				holder.countText = (TextView) convertView.findViewById(R.id.treasure_item_count);
				convertView.setTag(holder);
			} else {
				// A recycled cell already carries its holder as the tag, so no lookups or scaling
				// are repeated.
				holder = (RewardItemHolder) convertView.getTag();
			}
			RewardItem dropItem = rankResponse.getRankData(targetId).rewardList.get(index).items.get(position);
			ImageLoader.displayById(dropItem.icon, ImageCategory.cimelia, holder.icon);
			// The count text is always hidden in these grids.
			holder.countText.setVisibility(View.GONE);
			// Rebinding overwrites the holder's data, so a click always opens the item currently
			// shown in that cell.
			holder.setRewardData(dropItem.name, dropItem.min, dropItem.icon, dropItem.extra);
			return convertView;
		}

		class RewardItemHolder implements View.OnClickListener {
			public ImageView icon;
			public TextView countText;
			public String rewardName;
			public int rewardMin;
			public int rewardIcon;
			public String rewardExtra;
			
			public void setRewardData(String name, int min, int icon, String extra) {
				rewardName = name;
				rewardMin = min;
				rewardIcon = icon;
				rewardExtra = extra;
			}
			
			@Override
			public void onClick(View v) {
				// Plays sound 0, then opens a panel built from the stored reward data, using this
				// window's tab host, through frame.showWindow.
				SoundPlayer.play((byte) 0);
				StockpileUsePanel panel = new StockpileUsePanel(activity, getTabHost(), rewardName, rewardMin, rewardIcon, rewardExtra);
				frame.showWindow(panel);
			}
		}
	}
}
