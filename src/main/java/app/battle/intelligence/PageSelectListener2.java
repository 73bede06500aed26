package app.battle.intelligence;

import app.ui.anim.PageBottomBar;

/**
 * Passes the page chosen in the bottom bar to the detail page's request.
 */
public class PageSelectListener2 implements PageBottomBar.OnPageChangeListener {
    public final IntelligenceDetailPage panel;

    public PageSelectListener2(IntelligenceDetailPage page) {
        panel = page;
    }

    @Override
    public void onPageChanged(int page) {
        panel.requestPage(page);
    }
}
