/*
 * Tabbed officer picker with two FormationPage tabs that share one listener and the same deployed
 * and lineup lists. The page built with true is added first, so it becomes the first tab, and the
 * false one second.
 */
package app.formation.ui;

import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;
import app.command.officer.Officer;

import com.belleria.war2victorylib.R;

import java.util.ArrayList;

public class OfficerSelectPage extends TabWindow {
	public OfficerSelectPage(BaseWindow window,
			OfficerSelectAdapter.OnOfficerSelectListener listener, ArrayList<Officer> deployed,
			ArrayList<Officer> lineup) {
		super(window);
		setTitleResource(R.string.S09626);
		FormationPage page = new FormationPage(activity, false, listener,
				deployed, lineup);
		this.addPage(new FormationPage(activity, true, listener, deployed,
				lineup));
		this.addPage(page);
	}
}
