/*
 * Shows a paged pull-to-refresh list, filled by a MoveListAdapter from a shared MoveListData,
 * above a PageBottomBar and three buttons. createContentView builds the list and adapter and must
 * run before createInnerView, which attaches listeners to them. Listeners get the page itself and
 * can read pageState through getPageState. The error and refresh callbacks hide the loading
 * indicator, then either show a toast, redraw the list and pull mode, or open a ContributionView.
 */
package app.bravito;

import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.mainui.MainUi;
import app.ui.PullListView;
import app.ui.anim.PageBottomBar;
import app.ui.window.BaseWindow;

public class CapMovePage extends BaseWindow implements AlertErrorHandler, ArmyInfoPageView {
	private PageBottomBar bottomPanel;
	private PullListView refreshList;
	
	private MoveListAdapter adapter;
	/**
	 * Created once in the constructor, so it outlives the views; it is shared with the adapter and
	 * reachable through getPageState.
	 */
	private MoveListData pageState;
	
	public CapMovePage() {
		super(GameActivity.GAME_ACT, null);
		this.setTitleResource(R.string.V24S09796);
		pageState = new MoveListData();
	}
	
	@Override
	public View createInnerView() {
		bottomPanel = new PageBottomBar(this.activity);
		View view = View.inflate(GameActivity.GAME_ACT, R.layout.cap_move_bottom, null);
		// refreshList exists only after createContentView has run; if this method ran first, this
		// call would fail on a null list.
		this.refreshList.setOnRefreshListener(new MoveRefreshListener(this));
		this.bottomPanel.setOnPageChangeListener(new MovePageListener(this));
		Button titleButton = (Button) view.findViewById(R.id.btn_officer);
		titleButton.setOnClickListener(new TypeOneClickListener(this));
		Button zoneButton = (Button) view.findViewById(R.id.btn_army);
		zoneButton.setOnClickListener(new TypeTwoClickListener(this));
		Button cityButton = (Button) view.findViewById(R.id.btn_res);
		cityButton.setOnClickListener(new TypeZeroClickListener(this));
		// Sets the pull directions from pageState's starting values before any data arrives.
		updatePullMode();
		bottomPanel.setContentView(view);
		return bottomPanel.getRootView();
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
		reloadPage();
	}

	@Override
	public void onRefresh() {
		
	}

	/**
	 * Copies pageState into the bottom bar, then allows pulling from the start only after the
	 * first page and from the end only before the last. Page 1 of 1 disables pulling, 1 of 3
	 * allows the end, 2 of 3 both, 3 of 3 the start.
	 */
	private void updatePullMode() {
		this.bottomPanel.setCurrentPage(this.pageState.getCurrentPage());
		this.bottomPanel.setPageCount(this.pageState.getPageCount());
		if ( this.pageState.getCurrentPage() <= 1 ) {
			if ( this.pageState.getCurrentPage() >= this.pageState.getPageCount() ) {
				this.refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				this.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
		} else {
			if ( this.pageState.getCurrentPage() < this.pageState.getPageCount() ) {
				this.refreshList.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				this.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}
	
	private void reloadPage() {
		this.adapter.getCurrentPage();
		this.adapter.notifyDataSetChanged();
		// Ends any running pull before the empty text is checked against the new data.
		this.refreshList.completeRefresh();
		this.refreshList.updateEmptyState();
		this.refreshList.refresh();
	}
	
	MoveListData getPageState() {
		return this.pageState;
	}
	
	@Override
	public void showError(String msg) {
		GameActivity.GAME_ACT.hidenLoading();
		MainUi.getInstance().animToast.show(msg);
	}

	@Override
	public void showError2(String msg) {
		GameActivity.GAME_ACT.hidenLoading();
		MainUi.getInstance().animToast.show(msg);
	}

	@Override
	public void refreshPage() {
		reloadPage();
		// Pull mode is worked out again from pageState after each result.
		updatePullMode();
		GameActivity.GAME_ACT.hidenLoading();
	}

	@Override
	public void refreshPage2() {
		GameActivity.GAME_ACT.hidenLoading();
		ContributionView view = new ContributionView(getTabHost());
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(view);
	}

	@Override
	public View createContentView() {
		this.refreshList = new PullListView();
		this.adapter = new MoveListAdapter(GameActivity.GAME_ACT, this.pageState, this.getTabHost());
		// The empty-list message is the two strings joined with no separator.
		String emptyText = GameActivity.GAME_ACT.getText(R.string.S10237).toString() +
				GameActivity.GAME_ACT.getText(R.string.V24S09796).toString();
		this.refreshList.setDividerHeight(0);
		this.refreshList.setEmptyText(emptyText);
		this.refreshList.setAdapter(this.adapter);
		this.refreshList.updateEmptyState();
		return this.refreshList.getRootView();
	}
}
