package app.bravito;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;

/**
 * 刷新
 *
 */
public class PageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	public final ArmyInfoPage page;
	
	public PageRefreshListener(ArmyInfoPage page) {
		this.page = page;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		GameActivity.GAME_ACT.showLoading();
		
		MoveListRequest request = new MoveListRequest(GameActivity.GAME_ACT,page);
		
		// onPullUpToRefresh asks for the next page, capped at totalPages. On page 3 of 3 it asks for page 3 again.
		int curIndex = ArmyInfoPage.getInfoModel(page).getCurrentPage() + 1;
		curIndex = (curIndex >= ArmyInfoPage.getInfoModel(page).getTotalPages()) ? ArmyInfoPage.getInfoModel(page).getTotalPages() : curIndex;
		
		request.fetchPage((byte) 2,
				(byte) 10, curIndex);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		GameActivity.GAME_ACT.showLoading();
		
		MoveListRequest request = new MoveListRequest(GameActivity.GAME_ACT,page);
		
		// onPullDownToRefresh asks for the previous page, never below 1. On page 1 it asks for page 1 again.
		int curIndex = ArmyInfoPage.getInfoModel(page).getCurrentPage() - 1;
		curIndex = (curIndex <= 1) ? 1 : curIndex;
		
		request.fetchPage((byte) 2, 
				(byte) 10, curIndex);
	}
}
