/*
 * Paged rank window for two rankings picked by type. Type 0 uses a BasicResponse sent as request
 * 24001; any other type uses a RecallResponse sent as 24016. The constructor creates only that one
 * data object and leaves the other null. createContentView builds the list from the current data,
 * createInnerView wires the bottom bar, search buttons and pull listener, and onShow reloads.
 * Paging listeners change the data object's current page and send it with this window as listener.
 * onCmmandFinished stores the answer, reloads on result code 1 and hides the loading view for
 * either id.
 */
package app.torvanor.rank2;

import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.anim.PageBottomBar;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.BasicResponse;
import app.command.player.RecallResponse;
import game.command.data.CommandArgs;
import game.command.handler.MoveCommandHandler;
import app.ui.window.BaseWindow;
import app.mainui.MainUi;
import app.torvanor.rank.RankPage;
import app.ui.util.SoundPlayer;

/**
 * 排行榜，师团功勋和将领威名
 * 
 */
public class TorvaNorRankPage extends BaseWindow implements CommandListener {

	/**
	 * Passed to the search dialogs, used as the list's window, and used as the move target of the
	 * my-group button.
	 */
	public RankPage owner;
	
	public byte type;

	/** 排行数据 */
	public BasicResponse rankData;
	/** 威名排行 */
	public RecallResponse influenceData;

	public PageBottomBar pager;
	
	/** 我的师团 */
	public Button myTorvaNorButton;
	
	public Button findByRankButton;
	public Button findByNameButton;

	public RankListPanel listPanel;
	
	public TorvaNorRankPage(RankPage owner, byte type) {
		super(GameActivity.GAME_ACT);
		
		this.type = type;
		this.owner = owner;
		this.setTitleResource(type == 0 ? R.string.S10165 : R.string.nv01s923);

		if (type == 0) {
			rankData = (BasicResponse) GameProtocolUtil.getInstance().createProtocol(24001);
		} else {
			influenceData = (RecallResponse) GameProtocolUtil.getInstance().createProtocol(24016);
		}
	}
	
	@Override
	public View createInnerView() {
		pager = new PageBottomBar(this.activity);
		View view = View.inflate(this.activity, R.layout.army_group_bottom, null);
		
		myTorvaNorButton = (Button) view.findViewById(R.id.my_army_group_button);
		myTorvaNorButton.setVisibility(View.VISIBLE);
		myTorvaNorButton.setOnClickListener(new MyTorvaNorClickListener());
		
		findByRankButton = (Button)view.findViewById(R.id.find_by_rank);
		findByNameButton = (Button)view.findViewById(R.id.find_by_name);
		findByNameButton.setOnClickListener(new FindByNameListener(this));
		findByRankButton.setOnClickListener(new FindByRankListener(this));
		
		// listPanel is created in createContentView, so that method must already have run.
		listPanel.setOnRefreshListener(new RankPullListener(this));
		pager.setOnPageChangeListener(new PageSelectListener(this));
		
		// Reads page values from the data object to set pull modes and bottom-bar numbers.
		updateRefreshMode();
		
        pager.setContentView(view);
        return pager.getRootView();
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
		reloadPage(0);
	}

	@Override
	public void onRefresh() {
		
	}

	/**
	 * Allowed pulls follow the current page cm and page count pc. Page 1 of 1 disables pulling, 1
	 * of 5 allows only pulling from the end, 3 of 5 allows both ways, and 5 of 5 allows only
	 * pulling from the start.
	 */
	public void updateRefreshMode() {
		this.pager.showDisplayMode();
		if (this.type == 0) {
			int cm = rankData.currentPage;
			int pc = rankData.pageCount;
			if(cm <= 1){
				if(cm >= pc){
					this.listPanel.setMode(PullToRefreshBase.Mode.DISABLED);
				}else{
					this.listPanel.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
			}else if(cm < pc){
				this.listPanel.setMode(PullToRefreshBase.Mode.BOTH);
			}else{
				this.listPanel.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			//更新当前页
			this.pager.setCurrentPage(rankData.currentPage);
			this.pager.setPageCount(rankData.pageCount);
		} else {
			int cm = influenceData.currentPage;
			int pc = influenceData.pageCount;
			if(cm <= 1){
				if(cm >= pc){
					this.listPanel.setMode(PullToRefreshBase.Mode.DISABLED);
				}else{
					this.listPanel.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
			}else if(cm < pc){
				this.listPanel.setMode(PullToRefreshBase.Mode.BOTH);
			}else{
				this.listPanel.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			this.pager.setCurrentPage(influenceData.currentPage);
			this.pager.setPageCount(influenceData.pageCount);
		}
	}

	public void setPageIndex(int pageIndex) {
		// 设置item
		if (this.type == 0) {
			this.listPanel.updateItems(rankData.items);
			// The highlighted rank comes from the response, and the adapter matches it against
			// each entry's rank.
			this.listPanel.setSelectedPosition(rankData.getSelectedPosition());
		} else {
			this.listPanel.updateItems(influenceData.items);
			this.listPanel.setSelectedPosition(influenceData.getSelectedPosition());
		}
		
		// pageIndex is used as a list position, so reloadPage(0) from onShow scrolls the list to
		// its first row.
		this.listPanel.scrollToPosition(pageIndex);
	}

	/**
	 * Called with 0 from onShow, which also runs after each answer with result code 1.
	 */
	public void reloadPage(int pageIndex) {
		// 更新刷新状态
		updateRefreshMode();
		// 设置item，初始化适配器
		setPageIndex(pageIndex);
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 24001: {
			rankData = (BasicResponse) command;
			// The response replaces the stored data before resultCode is checked; only 1 triggers
			// a reload, and any other code shows resultMessage as a tip.
			if (rankData.resultCode != 1) {
				MainUi.getInstance().animToast.show(command.resultMessage);
			}else{
				//重新刷新一次
				onShow();
			}
		}
			break;
		case 24016: {
			influenceData = (RecallResponse) command;
			if (influenceData.resultCode != 1) {
				MainUi.getInstance().animToast.show(command.resultMessage);
			}else{
				//刷新页面
				onShow();
			}
		}
			break;
		// Other command ids return early and leave the loading view as it is.
		default:
			return;
		}
		
		// Reached for both ids whatever the result code, so a failed request still hides the
		// loading view shown by the paging listeners.
		GameActivity.GAME_ACT.hidenLoading();
	}

	@Override
	public View createContentView() {
		// The owner, not this window, becomes the adapter's window, so row clicks pass the owner
		// to RequestMapInfoCommand.
		listPanel = new RankListPanel(this.activity, this.owner, this.type);
		
        if (this.type == 0) {
        	listPanel.updateItems(rankData.items);
			listPanel.setSelectedPosition(rankData.getSelectedPosition());
        }else{
        	listPanel.updateItems(influenceData.items);
			listPanel.setSelectedPosition(influenceData.getSelectedPosition());
        }
        return listPanel.createView();
	}

	/** 走到我的师团 */
	class MyTorvaNorClickListener implements View.OnClickListener {
		public MyTorvaNorClickListener() {}

		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 0);

			// Builds move arguments with the owner as target and the rank type as slot, then runs
			// the handler at once.
			CommandArgs cm = new CommandArgs();
			cm.target = owner;
			cm.slot = type;
			new MoveCommandHandler(cm).execute();
		}
	}
}
