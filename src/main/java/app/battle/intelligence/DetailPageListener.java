/*
 * Forwards each page change from the PageBottomBar straight to IntelligenceDetailPage.requestPage,
 * with no checks of its own.
 */
package app.battle.intelligence;

import app.ui.anim.PageBottomBar;

/**
 * Passes the page chosen in the bottom bar to the detail page's request.
 */
public class DetailPageListener implements PageBottomBar.OnPageChangeListener {
    public final IntelligenceDetailPage panel;

    public DetailPageListener(IntelligenceDetailPage page) {
        panel = page;
    }

    @Override
    public void onPageChanged(int page) {
        panel.requestPage(page);
    }
}
