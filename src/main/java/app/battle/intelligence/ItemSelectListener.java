/*
 * Forwards page changes from the bottom bar to the report page's setPage, passing the new page
 * number unchanged.
 */
package app.battle.intelligence;

import app.ui.anim.PageBottomBar;

public class ItemSelectListener implements PageBottomBar.OnPageChangeListener {
	public final IntelligenceReportPage page;

	public ItemSelectListener(IntelligenceReportPage page) {
		this.page = page;
	}

	@Override
	public void onPageChanged(int page) {
		this.page.setPage(page);
	}

}
