/*
 * Turns pulls on a CapMovePage list into move list requests of type 0 with 10 items: pull up asks
 * for the next page and pull down for the previous one.
 */
package app.bravito;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;

public class MoveRefreshListener
        implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final CapMovePage view;

    public MoveRefreshListener(CapMovePage view) {
        this.view = view;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        GameActivity.GAME_ACT.showLoading();
        MoveListRequest request = new MoveListRequest(GameActivity.GAME_ACT, view);
        int pageNum = view.getPageState().getCurrentPage() + 1;
        // Clamped to the last page: on page 3 of 3 the request is for page 3 again.
        if (pageNum >= view.getPageState().getPageCount()) {
            pageNum = view.getPageState().getPageCount();
        }
        request.fetchPage((byte) 0, (byte) 10, pageNum);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        GameActivity.GAME_ACT.showLoading();
        MoveListRequest request = new MoveListRequest(GameActivity.GAME_ACT, view);
        int pageNum = view.getPageState().getCurrentPage() - 1;
        // Clamped to page 1: on page 1 the request stays page 1 rather than 0.
        if (pageNum <= 1) {
            pageNum = 1;
        }
        request.fetchPage((byte) 0, (byte) 10, pageNum);
    }

}
