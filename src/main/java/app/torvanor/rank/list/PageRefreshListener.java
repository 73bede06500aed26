package app.torvanor.rank.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;

/**
 * Pull handlers for TorvaNorPage. Each changes the page of the shared rank data and requests
 * 24007, and the response reaches TorvaNorPage.onCmmandFinished.
 */
public class PageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final TorvaNorPage page;

    public PageRefreshListener(TorvaNorPage page) {
        this.page = page;
    }


    // loads the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No bounds check here. refreshState only enables pulls towards pages that exist, so page
        // 1 of 3 allows only the pull from the end.
        TorvaNorPage.getRankData(page).setCurrentPage(TorvaNorPage.getRankData(page).currentPage + 1);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(page, new int[]{ 24007});
    }

    // loads the previous page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        TorvaNorPage.getRankData(page).setCurrentPage(TorvaNorPage.getRankData(page).currentPage - 1);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(page, new int[]{ 24007});
    }
}
