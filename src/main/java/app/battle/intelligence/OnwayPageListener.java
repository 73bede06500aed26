/*
 * Forwards each page picked on the page bar to OnwayListFragment.loadPage, which ignores the
 * current page and out-of-range pages.
 */
package app.battle.intelligence;

import app.ui.anim.PageBottomBar;

public class OnwayPageListener implements PageBottomBar.OnPageChangeListener {
    public final OnwayListFragment owner;

    public OnwayPageListener(OnwayListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int newPage) {
        owner.loadPage(newPage);
    }
}
