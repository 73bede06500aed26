/*
 * Tabbed window under the given parent with two pages, DiplomacyPage and then DiplomacyTab, in the
 * order they are added.
 */
package app.union.ui;

import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

public class AllianceInfoPage extends TabWindow {

    public AllianceInfoPage(BaseWindow parent) {
        super(parent);

        setTitleResource(R.string.S300);
        addPage(new DiplomacyPage());
        addPage(new DiplomacyTab());
    }
}
