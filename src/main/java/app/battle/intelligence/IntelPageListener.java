package app.battle.intelligence;

import app.ui.anim.PageBottomBar;

/**
 * Routes page bar selections of an IntelligencePanel2 to its page request.
 */
public class IntelPageListener implements PageBottomBar.OnPageChangeListener {
    public final IntelligencePanel2 owner;

    public IntelPageListener(IntelligencePanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int newPage) {
        owner.loadPage(newPage);
    }
}
