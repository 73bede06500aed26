/*
 * Forwards a page number chosen on the PageBottomBar to the outgoing or incoming navigate method
 * of IntelligenceListPage, following the page's flag.
 */
package app.battle.intelligence;

import app.ui.anim.PageBottomBar;

public class PageChangeRelay implements PageBottomBar.OnPageChangeListener {
	
	public final IntelligenceListPage page;
	
	public PageChangeRelay(IntelligenceListPage page) {
		this.page = page;
	}
	
	@Override
	public void onPageChanged(int pageNumber) {
		if (IntelligenceListPage.isOutgoing(page)) {
			IntelligenceListPage.navigateOutgoing(page, pageNumber);
		} else {
			IntelligenceListPage.navigateIncoming(page, pageNumber);
		}
	}

}
