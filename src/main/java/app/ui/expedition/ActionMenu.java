/*
 * A titled tab window with two pages, unassigned officers first and assigned officers second. Both
 * pages get the same callback and classSelect flag, and the two-argument constructor passes false.
 */
package app.ui.expedition;

import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

public class ActionMenu extends TabWindow {
    public ActionMenu(BaseWindow window, ValueCallback callback) {
        this(window, callback, false);
    }

    public ActionMenu(BaseWindow window, ValueCallback callback, boolean classSelect) {
        super(window);
        this.setTitleResource(R.string.S10895);
        this.addPage(new UnassignedOfficerPage(callback, classSelect));
        this.addPage(new AssignedOfficerPage(callback, classSelect));
    }
}
