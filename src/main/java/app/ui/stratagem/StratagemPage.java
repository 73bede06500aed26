/*
 * Tab window titled S10611 with two pages, a ReserveOfficerWindow and an AvailableOfficerWindow,
 * both built with the same base scene.
 */
package app.ui.stratagem;

import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

import com.belleria.war2victorylib.R;

public class StratagemPage extends TabWindow {

	public StratagemPage(BaseWindow basescene) {
		super(basescene);
		setTitleResource(R.string.S10611);

		addPage(new ReserveOfficerWindow(basescene));
		addPage(new AvailableOfficerWindow(basescene));
	}

}
