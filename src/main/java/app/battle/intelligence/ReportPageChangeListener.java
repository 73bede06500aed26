/*
 * Forwards a page number chosen on the page bar to IntelligenceListFragment: loadSpyPage when
 * isSpy is set, loadArmyPage otherwise.
 */
package app.battle.intelligence;

import app.ui.anim.PageBottomBar;

public class ReportPageChangeListener implements PageBottomBar.OnPageChangeListener {
	
	public final IntelligenceListFragment page;
	
	public ReportPageChangeListener(IntelligenceListFragment page) {
		this.page = page;
	}
	
	@Override
	public void onPageChanged(int page) {
		if (this.page.isSpy) {
			this.page.loadSpyPage(page);
		} else {
			this.page.loadArmyPage(page);
		}
	}
	
	
}
