package app.union.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.command.GameProtocolUtil;

/**
 * Pull-to-refresh for the event page. a moves eventData one page forward, b one page back, and
 * each resends request 5013.
 */
public class TorvaNorRefreshListener implements PullToRefreshBase.e<ListView> {
    public final UnionEventPage owner;

    public TorvaNorRefreshListener(UnionEventPage owner) {
        this.owner = owner;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        this.owner.eventData.setPage(this.owner.eventData.page + 1);
        GameProtocolUtil.getInstance().sendRequest(this.owner, new int[]{5013});
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // The page is not checked here; the list's pull mode decides whether this can run.
        this.owner.eventData.setPage(this.owner.eventData.page - 1);
        GameProtocolUtil.getInstance().sendRequest(this.owner, new int[]{5013});
    }

}
