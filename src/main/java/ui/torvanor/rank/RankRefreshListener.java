/*
 * Turns pull gestures on the rank list into paging: each pull moves RankData.currentPage one step,
 * shows the loading indicator and sends request 24008, whose reply the rank page handles in
 * onCmmandFinished.
 */
package ui.torvanor.rank;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;

public class RankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final TorvaNorRankPage page;

    public RankRefreshListener(TorvaNorRankPage page) {
        this.page = page;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling up from the end asks for the next page; refreshState enables that direction only
        // while currentPage is below pageCount.
        TorvaNorRankPage.getRankData(page).setCurrentPage(TorvaNorRankPage.getRankData(page).currentPage + 1);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(page, new int[]{24008});
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down from the start asks for the previous page; refreshState enables that
        // direction only while currentPage is above 1.
        TorvaNorRankPage.getRankData(page).setCurrentPage(TorvaNorRankPage.getRankData(page).currentPage - 1);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(page, new int[]{24008});
    }

}
