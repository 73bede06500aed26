/*
 * Turns pulls on the alliance list into command 24015 requests, each with a loading indicator.
 * Pulling up asks for the next page and pulling down for the previous one.
 */
package app.rank.torvanor;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;

public class TorvaNorRefreshListener implements OnRefreshListener2<ListView> {
	public final TorvaNorRankPage page;

	public TorvaNorRefreshListener(TorvaNorRankPage page) {
		this.page = page;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The pre-increment changes currentPage on the current rankInfo before setPage receives
		// it, so page 2 becomes 3 and page 3 is requested.
		TorvaNorRankPage.getRankInfo(page).setPage(++TorvaNorRankPage.getRankInfo(page).currentPage);
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(page, new int[] { 24015 });
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Works the same with a decrement: page 3 becomes 2 and page 2 is requested.
		TorvaNorRankPage.getRankInfo(page).setPage(--TorvaNorRankPage.getRankInfo(page).currentPage);
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(page, new int[] { 24015 });
	}

}
