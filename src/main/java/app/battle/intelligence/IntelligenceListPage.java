/*
 * Window showing one page of intelligence entries in a pull-to-refresh list, with a page bar
 * beneath it. The outgoing flag, fixed at construction, picks the 19008 or the 19010 protocol
 * object for every later step. A page change comes from a pull, which moves one page up or down,
 * or from the page bar through PageChangeRelay. Each accepted request shows the loading indicator
 * and sends the matching command. When that command finishes, onCmmandFinished re-reads the data,
 * refreshes the list, page bar and pull mode, and hides the indicator.
 */
package app.battle.intelligence;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.IntelligenceData;
import app.command.army.ArmyInfo;
import app.ui.PullListView;
import app.ui.anim.PageBottomBar;
import app.ui.window.BaseWindow;

/**
 * 情报邮件
 */
public class IntelligenceListPage extends BaseWindow implements PullToRefreshBase.OnRefreshListener2<ListView>, CommandListener {
	
	/**
	 * Pages are numbered from 1; this is the lower bound used when choosing the pull mode.
	 */
	public final int startPage = 1;
	public boolean outgoing;
	/**
	 * Only the field that matches outgoing is set and the other stays null, so every access goes
	 * through an outgoing check first.
	 */
	public IntelligenceData outgoingData;
	public ArmyInfo incomingData;
	public PullListView pullView;
	public IntelligenceAdapter adapter;
	public PageBottomBar pager;
	
	public IntelligenceListPage(BaseWindow parent, boolean outgoing) {
		super(GameActivity.GAME_ACT, parent);
		this.outgoing = outgoing;
		
		setTitle(activity.getResources().getString(R.string.wait));
		
		if (this.outgoing) { // 发
			this.outgoingData = (IntelligenceData) GameProtocolUtil.getInstance().createProtocol(19008);
		} else { // 收
			this.incomingData = (ArmyInfo) GameProtocolUtil.getInstance().createProtocol(19010);
		}
		
	}

	/**
	 * 发件箱分页翻页触发
	 */
	public static void navigateOutgoing(IntelligenceListPage page, int position) {
		page.requestOutgoingPage(position);
	}
	
	/**
	 * Lets PageChangeRelay choose which of the two navigate methods to call.
	 */
	public static boolean isOutgoing(IntelligenceListPage page) {
		return page.outgoing;
	}
	
	/**
	 * 收件箱分页翻页触发
	 */
	public static void navigateIncoming(IntelligenceListPage page, int index) {
		page.requestIncomingPage(index);
	}

	@Override
	public View createInnerView() {
		// pager is created only here, so updatePageInfo, which dereferences it, must not run
		// before createInnerView.
		pager = new PageBottomBar(activity);
		// Does nothing until createContentView has built pullView.
		updatePullMode();
		pager.setOnPageChangeListener(new PageChangeRelay(this));
		updatePageInfo();
		return pager.getRootView();
	}
	
	@Override
	public void onHide() {
		if (outgoing) {
			// Clears the outgoing entries held under key -10 when the window hides; incoming data
			// is left untouched.
			outgoingData.listsByType.get(-10).clear();
		}
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onClose() {
	}

	
	@Override
	public void onRefresh() {
		if (outgoing) {
			// Re-reads the protocol object so that currentPage and pageCount reflect the last
			// response.
			outgoingData = (IntelligenceData) GameProtocolUtil.getInstance().createProtocol(19008);
		} else {
			incomingData = (ArmyInfo) GameProtocolUtil.getInstance().createProtocol(19010);
		}

		// adapter and pullView are both created in createContentView, so this guard keeps refresh
		// off a null list.
		if (adapter != null) {
			pullView.refresh();
		}
		updatePageInfo();
	}
	
	/**
	 * Picks the allowed pulls from the current page apn and the page count pc. Page 1 of 1 allows
	 * manual refresh only, page 1 of 3 allows pulling from the end, page 2 of 3 allows both, and
	 * page 3 of 3 allows pulling from the start. When no branch matches, for example pc 0, the
	 * mode stays as it was.
	 */
	public final void updatePullMode() {
		
		if (pullView == null) {
			return;
		}
		
		int apn;
		int pc;
		if (outgoing) {
			apn = outgoingData.currentPage;
			pc = outgoingData.pageCount;
		} else {
			apn = incomingData.currentPage;
			pc = incomingData.pageCount;
		}
		
		if ((apn == startPage) && (pc == 1)) {
			pullView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		} else if ((apn <= startPage) && (apn < pc)) {
			pullView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		} else if ((apn > startPage) && (apn < pc)) {
			pullView.setMode(PullToRefreshBase.Mode.BOTH);
		} else if ((apn >= pc) && (apn > startPage)) {
			pullView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
	
	public final void updatePageInfo() {
		if (outgoing) {
			pager.setCurrentPage(outgoingData.currentPage);
			pager.setPageCount(outgoingData.pageCount);
		} else {
			pager.setCurrentPage(incomingData.currentPage);
			pager.setPageCount(incomingData.pageCount);
		}
	}
	
	// 下一页
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling up asks for the next page; a request past pageCount is dropped by the request
		// method.
		if (outgoing) {
			requestOutgoingPage(outgoingData.currentPage + 1);
		} else {
			requestIncomingPage(incomingData.currentPage + 1);
		}
	}
	
	// 上一页
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down asks for the previous page; page 0 is dropped by the request method.
		if (outgoing) {
			requestOutgoingPage(outgoingData.currentPage-1);
		} else {
			requestIncomingPage(incomingData.currentPage-1);
		}
	}

	/**
	 * Drops the current page and any number outside 1..pageCount. With 4 pages, for example, 0, 5
	 * and the current page are ignored. Otherwise it stores the page on the protocol object and
	 * sends 19008 with this window as the listener.
	 */
	public final void requestOutgoingPage(int pageNumber) {
		if ((pageNumber == outgoingData.currentPage) || 
				(pageNumber <= 0) || (pageNumber > outgoingData.pageCount)) {
			return;
		}
		GameActivity.GAME_ACT.showLoading();
		outgoingData.setRequest((byte) -10, pageNumber);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{19008});
	}
	
	
	public final void requestIncomingPage(int pageNumber) {
		// 判断与当前页的区别
		if ((pageNumber == incomingData.currentPage) 
				|| (pageNumber <= 0) || (pageNumber > incomingData.pageCount)) {
			return;
		}
		GameActivity.GAME_ACT.showLoading();
		// Same checks as the outgoing path, but the request is set with type 3 and sent as command
		// 19010.
		incomingData.setRequest((byte) 3, pageNumber);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{19010});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		int commandId = command.commandId;
		// Only the two list commands are handled. onRefresh re-reads the data before
		// completeRefresh ends the pending pull and updatePullMode recomputes the allowed pulls
		// for the new page.
		if ((commandId == 19008) || (commandId == 19010)) {
			onRefresh();
			pullView.completeRefresh();
			updatePullMode();
			GameActivity.GAME_ACT.hidenLoading();
		}
		
	}

	@Override
	public View createContentView() {
		pullView = new PullListView();
		pullView.setDividerHeight(0);
		pullView.setEmptyTextRes(R.string.no_onwait_info);
		// The adapter loads its items at construction, using the same outgoing flag as this
		// window.
		adapter = new IntelligenceAdapter(activity, this, outgoing);
		pullView.setAdapter(adapter);
		pullView.updateEmptyState();
		pullView.setOnRefreshListener(this);
		return pullView.getRootView();
	}
	
}
