/*
 * Turns pulls on the city rank list into page requests. Each pull sets a page one above or below
 * the stored one, shows loading and sends a 24004 request with the city page as listener. The
 * page's updateRefreshMode allows only the directions that lead to an existing page.
 */
package app.ui.rank.city;

import android.widget.ListView;

import app.command.GameProtocolUtil;
import app.command.player.CityRankData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;

public class CityRankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    public final CityRankPage owner;
    
    public CityRankRefreshListener(CityRankPage owner)
    {
        this.owner = owner;
    }

    // Requests the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        CityRankData cityRankData = CityRankPage.getCityRankData(owner);
        // Computes page + 1 without changing the field first, so page 2 asks setPage for 3.
        cityRankData.setPage(cityRankData.page + 1);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(owner, new int[]{24004});
    }

    // Requests the previous page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        CityRankData cityRankData = CityRankPage.getCityRankData(owner);
        // page - 1 is passed as a value, so page 3 asks for 2.
        cityRankData.setPage(cityRankData.page - 1);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(owner, new int[]{24004});
    }

}
