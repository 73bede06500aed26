/*
 * Forwards each page change from the bottom bar to ArmyListPage.loadPage, passing the bar's value
 * unchanged.
 */
package app.battle.intelligence;

import app.ui.anim.PageBottomBar;

public class PageChangeListener implements PageBottomBar.OnPageChangeListener {
    public final ArmyListPage page;

    public PageChangeListener(ArmyListPage page) {
        this.page = page;
    }

    @Override
    public void onPageChanged(int delta) {
        page.loadPage(delta);
    }
}
