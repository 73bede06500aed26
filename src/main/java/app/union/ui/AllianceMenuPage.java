/*
 * Tabbed window with no parent, holding the union member tab and then the union event page, titled
 * S09466.
 */
package app.union.ui;

import com.belleria.war2victorylib.R;

import app.ui.window.TabWindow;

public class AllianceMenuPage extends TabWindow {
    public AllianceMenuPage() {
        super(null);

        addPage(new UnionMemberTab());
        addPage(new UnionEventPage());
        setTitleResource(R.string.S09466);
    }
}
