/*
 * Turns pulls on the officer list into 24006 requests through requestPage with the current
 * rankType, showing the loading indicator. Pulling up asks for the next page and pulling down for
 * the previous one.
 */
package app.rank.officer;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;

public class OfficerRefreshListener implements OnRefreshListener2<ListView> {
	public final OfficerRankDetailPage page;

	public OfficerRefreshListener(OfficerRankDetailPage page) {
		this.page = page;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// At currentPage 2 this requests page 3; refreshPagingState offers the pull from the end
		// only while currentPage is below pageCount.
		OfficerRankDetailPage.getOfficerInfo(page).requestPage(OfficerRankDetailPage.getOfficerInfo(page).currentPage + 1, OfficerRankDetailPage.getOfficerInfo(page).rankType);
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(page, new int[] { 24006 });
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// At page 3 this requests page 2; the pull from the start is offered only when currentPage
		// is above 1.
		OfficerRankDetailPage.getOfficerInfo(page).requestPage(OfficerRankDetailPage.getOfficerInfo(page).currentPage - 1, OfficerRankDetailPage.getOfficerInfo(page).rankType);
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(page, new int[] { 24006 });
	}

}
