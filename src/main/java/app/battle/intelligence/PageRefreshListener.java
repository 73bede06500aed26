package app.battle.intelligence;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Requests the page one after or one before the page's currentPage. No bounds check is made
 * here.
 */
public class PageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final IntelligenceDetailPage page;

    public PageRefreshListener(IntelligenceDetailPage page) {
		this.page = page;
	}

	@Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> v) {
		page.requestPage(page.intelInfo.currentPage + 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> v) {
    	page.requestPage(page.intelInfo.currentPage - 1);
    }
}
