/*
 * Shows one page of the alliance ranking from an AttackResponse for command 24015, with pull
 * gestures, a bottom page bar, rank and name search dialogs and a my-group button. Pulls and page
 * picks set the wanted page on rankInfo and send 24015 with this page as listener.
 * onCmmandFinished stores the response as rankInfo, redraws through onShow on success and ends the
 * pull animation. createContentView must run before createInnerView, which attaches listeners to
 * the pullListView it builds.
 */
package app.rank.torvanor;

import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.torvanor.rank.RankPage;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.AttackResponse;
import app.mainui.MainUi;
import app.ui.PullListView;
import app.ui.anim.PageBottomBar;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;
import game.command.data.CommandArgs;
import game.command.handler.MoveCommandHandler;

/**
 * 同盟排行榜
 */
public class TorvaNorRankPage extends BaseWindow implements CommandListener {
	
	public PullListView pullListView;
	public PageBottomBar pageBottomBar;
	public Button myGroupButton;
	public Button findByRankButton;
	public Button findByNameButton;
	public RankPage host;
	/**
	 * Each 24015 response replaces this; the listener classes reach it through getRankInfo at
	 * every event.
	 */
	public AttackResponse rankInfo;
	
	/**
	 * Built in the constructor, so it exists before createContentView attaches it and before
	 * onClose clears it.
	 */
	public PlayerRankAdapter2 adapter;
	
	class TorvaNorClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 0);
			CommandArgs args = new CommandArgs();
			args.target = host;
			args.slot = 9;
			
			new MoveCommandHandler(args).execute();
		}
	};
	
	public TorvaNorRankPage(RankPage host) {
		super(GameActivity.GAME_ACT);
		
		this.host = host;
		
		setTitleResource(R.string.nv01s668);
		rankInfo = (AttackResponse) GameProtocolUtil.getInstance().createProtocol(24015); 
		// Rows get the host as their page, so row clicks build RequestArmyCommand with the
		// RankPage rather than with this window.
		adapter = new PlayerRankAdapter2(activity,host);
	}
	
	public static GameActivity getActivity(TorvaNorRankPage page) {
		return page.activity;
	}
	
	public static RankPage getHost(TorvaNorRankPage page) {
		return page.host;
	}
	
	public static AttackResponse getRankInfo(TorvaNorRankPage page) {
		return page.rankInfo;
	}
	
	@Override
	public View createInnerView() {
		pageBottomBar = new PageBottomBar(activity);
		
		View view = View.inflate(activity, R.layout.army_group_bottom, null);
		
		myGroupButton = (Button) view.findViewById(R.id.my_army_group_button);
		// Unlike the officer detail page, this page shows the shared layout's my-group button and
		// gives it its own label.
		myGroupButton.setVisibility(View.VISIBLE);
		myGroupButton.setText(R.string.nv01s100);
		myGroupButton.setOnClickListener(new TorvaNorClickListener());
		
		findByRankButton = (Button) view.findViewById(R.id.find_by_rank);
		findByNameButton = (Button) view.findViewById(R.id.find_by_name);
		findByNameButton.setOnClickListener(new NameSearchClickListener(this));
		findByRankButton.setOnClickListener(new RankSearchClickListener((this)));
		// pullListView comes from createContentView and would still be null here if that had not
		// run.
		pullListView.setOnRefreshListener(new TorvaNorRefreshListener(this));
		pageBottomBar.setOnPageChangeListener(new TorvaNorPageListener(this));
		// pageBottomBar is assigned above, so the paging state can be applied before the bar
		// receives its content.
		refreshPagingState();
		
		pageBottomBar.setContentView(view);
		return pageBottomBar.getRootView();
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onClose() {
		if(adapter != null) {
			// After clearing, the adapter reports no rows; the next setItems creates a fresh list.
			adapter.clearItems();
		}
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onShow() {
		reload(0);
	}

	@Override
	public void onRefresh() {
	}
	
	/**
	 * At currentPage 1 of 1 pulling is disabled, and at 1 of 4 only pulls from the end are
	 * allowed. At 3 of 4 both directions are allowed, and at 4 of 4 only pulls from the start.
	 */
	public void refreshPagingState() {
		pageBottomBar.showDisplayMode();
		
		// allow pulling only towards pages that exist
		if(rankInfo.currentPage <= 1) {
			if(rankInfo.currentPage >= rankInfo.pageCount) {
				pullListView.setMode(Mode.DISABLED);
			} else {
				pullListView.setMode(Mode.PULL_FROM_END);
			}
		} else if(rankInfo.currentPage < rankInfo.pageCount) {
			pullListView.setMode(Mode.BOTH);
		} else {
			pullListView.setMode(Mode.PULL_FROM_START);
		}
		
		pageBottomBar.setCurrentPage(rankInfo.currentPage);
		pageBottomBar.setPageCount(rankInfo.pageCount);
	}
	

	/**
	 * Copies the response's rows and selected rank into the adapter, then refreshes the list so it
	 * shows them.
	 */
	public void refreshData(int index) {
		adapter.setItems(rankInfo.items);
		adapter.setSelectedRank(rankInfo.selectedRank);
		pullListView.refresh();
	}

	/**
	 * The paging state is applied before the rows, both read from the same rankInfo.
	 */
	public void reload(int index) {
		refreshPagingState();
		refreshData(index);
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		if(command.commandId == 24015) {
			rankInfo = (AttackResponse) command;
			
			// resultCode 1 redraws through onShow; any other code shows the command's
			// resultMessage as a toast.
			if(rankInfo.resultCode == 1) {
				onShow();
			} else {
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
			
			GameActivity.GAME_ACT.hidenLoading();
			// Ends the pull animation after both success and failure, since the onShow path only
			// refreshes the list.
			pullListView.completeRefresh();
		}
	}
	@Override
	public View createContentView() {
		pullListView = new PullListView();
		pullListView.setDividerHeight(0);
		pullListView.setAdapter(adapter);
		return pullListView.getRootView();
	}

}
