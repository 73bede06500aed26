/*
 * A two-tab window listing alliance applications and sent invitations. The constructor adds both
 * pages and then selects the starting tab from page.
 */
package app.union.ui;

import com.belleria.war2victorylib.R;

import app.ui.window.TabWindow;

/**
 * The alliance's membership requests: the applications to join (5016) and the invitations sent
 * (5003), which the alliance handler loads before it opens this window. It opens at the page given,
 * so that cancelling an invitation comes back to the invitations.
 */
public class MoveArmyWindow extends TabWindow {

    /** The mode of the page that asked for the requests (1 alliance window, 2 legion capital). */
    public final long mode;

    public MoveArmyWindow(long mode, long page) {
        super(null);
        this.mode = mode;
        setTitleResource(R.string.union_manage_title);
        addPage(new UnionApplyPage());
        // The invitation page keeps its own index, which the cancel message carries back here.
        addPage(new UnionInviteTab(1));
        // page must be 0 for the applications or 1 for the invitations, the only two pages added;
        // the long is narrowed by a cast.
        setCurrentIndex((int) page);
    }
}
