/*
 * Tab page listing city intel with pull-to-refresh and a bottom page bar. The constructor creates
 * the model. createContentView builds the adapter and pull list. createInnerView then builds the
 * page bar and wires both page listeners, so pullList must already exist when it runs. Those
 * listeners show the loading indicator and fetch a page. showError and refreshPage both hide the
 * indicator again; refreshPage first reloads the list and paging state.
 */
package app.bravito;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.mainui.MainUi;
import app.ui.PullListView;
import app.ui.anim.PageBottomBar;
import app.ui.window.BaseWindow;

/**
 * 名城军情页。
 * 
 */
public class ArmyInfoPage extends BaseWindow implements ArmyInfoPageView {
	public ArmyInfoModel infoModel;
	
	public ArmyInfoAdapter infoAdapter;
	
	public PageBottomBar pageBar;
	
	public PullListView pullList;
	
	public ArmyInfoPage() {
		super(GameActivity.GAME_ACT, null);
		
		setTitleResource(R.string.S10113);
		
		infoModel = new ArmyInfoModel();
	}
	
	public static ArmyInfoModel getInfoModel(ArmyInfoPage ArmyInfoPage){
		return ArmyInfoPage.infoModel;
	}

	@Override
	public View createInnerView() {
		pageBar = new PageBottomBar(activity);
		pullList.setOnRefreshListener(new PageRefreshListener(this));
		pageBar.setOnPageChangeListener(new PageSelectListener(this));
		// When the list is hidden, the page bar content is made invisible too.
		if (pullList.isListHidden()) {
			pageBar.setContentInvisible();
		}
		return pageBar.getRootView();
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

	public final void updatePagingState() {
		pageBar.setCurrentPage(infoModel.getCurrentPage());
		pageBar.setPageCount(infoModel.getTotalPages());
		// Pull direction follows the position. Page 1 of 1 disables pulling, 1 of 3 allows pulling
		// from the end, 2 of 3 allows both, and 3 of 3 allows only the start. A page of 0 or less
		// counts as the first.
		if (infoModel.getCurrentPage() <= 1) {
			if (infoModel.getCurrentPage() >= infoModel.getTotalPages()) {
				pullList.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
		} else {
			if (infoModel.getCurrentPage() < infoModel.getTotalPages()) {
				pullList.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}
	
	/**
	 * Reloads the model through the adapter before notifying the list. It then ends any pull in
	 * progress and updates the empty view and paging state from the new values.
	 */
	public final void reloadPage() {
		infoAdapter.refresh();
		infoAdapter.notifyDataSetChanged();
		pullList.completeRefresh();
		pullList.updateEmptyState();
		pullList.refresh();
		updatePagingState();
	}
	
	@Override
	public void showError(String msgTitle) {
		GameActivity.GAME_ACT.hidenLoading();
		MainUi.getInstance().animToast.show(msgTitle);
	}

	@Override
	public void refreshPage() {
		reloadPage();
		GameActivity.GAME_ACT.hidenLoading();
	}

	@Override
	public View createContentView() {
		infoAdapter = new ArmyInfoAdapter(GameActivity.GAME_ACT, infoModel,getTabHost());
		pullList = new PullListView();
		
		String emptyText = GameActivity.GAME_ACT.getText(R.string.S10237)
				.toString()
				+ GameActivity.GAME_ACT.getText(R.string.V24S09798).toString();

		pullList.setDividerHeight(0);
		pullList.setEmptyText(emptyText);
		pullList.setAdapter(infoAdapter);
		pullList.updateEmptyState();

		return pullList.getRootView();
	}
}
