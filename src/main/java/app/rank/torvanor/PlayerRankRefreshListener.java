/*
 * Turns pulls on the player rank list into page requests. Each pull changes the page on the page's
 * shared playerRankData, shows loading and sends a 24013 request with the page as listener. The
 * page's updateRefreshMode enables only the pull directions that lead to an existing page.
 */
package app.rank.torvanor;

import android.widget.ListView;

import app.command.GameProtocolUtil;
import app.command.player.PlayerRankData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;

public class PlayerRankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    public final PlayerRankPage owner;
    
    public PlayerRankRefreshListener(PlayerRankPage owner)
    {
        this.owner = owner;
    }

    // Moves the stored page forward and requests it
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        PlayerRankData playerRankData = PlayerRankPage.getPlayerRankData(owner);
        // The pre-increment changes the page field itself and passes the new value to setPage, so
        // page 2 becomes 3 before the request.
        playerRankData.setPage(++playerRankData.page);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(owner, new int[]{24013});
    }

    // Moves the stored page back and requests it
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        PlayerRankData playerRankData = PlayerRankPage.getPlayerRankData(owner);
        // The pre-decrement changes the field first, so page 3 becomes 2 before setPage and the
        // request.
        playerRankData.setPage(--playerRankData.page);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(owner, new int[]{24013});
    }

}
