package app.battle.intelligence;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Requests the page one after or one before IntelListPage's currentPage. No bounds check is made
 * here.
 */
public class PageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final IntelListPage page;

    public PageRefreshListener(IntelListPage page) {
		this.page = page;
	}

	@Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> v) {
		IntelListPage.requestPageOf(page, 
				IntelListPage.getIntelInfo(page).currentPage + 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> v) {
    	IntelListPage.requestPageOf(page, 
				IntelListPage.getIntelInfo(page).currentPage - 1);
    }
}
