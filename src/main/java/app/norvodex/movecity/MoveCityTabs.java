/*
 * Groups the basic, simple senior and full senior move panels into one tabbed window. The pages
 * are added in that order, and the window uses the same title string as MoveCityPanel.
 */
package app.norvodex.movecity;

import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

/**
 * 迁城
 *
 */
public class MoveCityTabs extends TabWindow {

	public MoveCityTabs(BaseWindow parent) {
		super(parent);
		addPage(new MoveCityPanel());
		addPage(new SeniorMoveSimplePanel());
		addPage(new SeniorMoveFullPanel());
		setTitleResource(R.string.S10496);
	}

}
