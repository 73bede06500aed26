package app.union.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.command.GameProtocolUtil;

/**
 * Pull-to-refresh for the event page. onPullUpToRefresh moves eventData one page forward, onPullDownToRefresh one page back, and
 * each resends request 5013.
 */
public class TorvaNorRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final UnionEventPage owner;

    public TorvaNorRefreshListener(UnionEventPage owner) {
        this.owner = owner;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.owner.eventData.setPage(this.owner.eventData.page + 1);
        GameProtocolUtil.getInstance().sendRequest(this.owner, new int[]{5013});
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is not checked here; the list's pull mode decides whether this can run.
        this.owner.eventData.setPage(this.owner.eventData.page - 1);
        GameProtocolUtil.getInstance().sendRequest(this.owner, new int[]{5013});
    }

}
