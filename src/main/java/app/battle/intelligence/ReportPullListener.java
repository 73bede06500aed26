/*
 * Maps the list's two pull gestures to page steps. Pulling up asks for currentPage + 1 and pulling
 * down for currentPage - 1, both read through IntelligenceReportPage.getData at the moment of the
 * pull.
 */
package app.battle.intelligence;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Moves the report one page forward or back from currentPage, without any bounds check here.
 */
public class ReportPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final IntelligenceReportPage page;

    public ReportPullListener(IntelligenceReportPage page) {
		this.page = page;
	}

	@Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> v) {
		// For example, on page 3 a pull up calls setPage(4) and a pull down calls setPage(2).
		page.setPage(IntelligenceReportPage.getData(page).currentPage + 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> v) {
		page.setPage(IntelligenceReportPage.getData(page).currentPage - 1);
    }
}
