/*
 * Tab window opened on tab 13 with two pages. Its title joins a training label with a count built
 * from the level that ArmyUtils reports for building id 13.
 */
package app.ui.expedition;

import com.belleria.war2victorylib.R;

import app.ui.window.TabWindow;
import app.game.core.module.army.ArmyUtils;

public class ConfirmTrainingWindow extends TabWindow {

	public ConfirmTrainingWindow() {
		super(null);

		String trainText = activity.getString(R.string.S10209);
		int baseCount = ArmyUtils.getBuildingLevel(13);
		setTitle(trainText
				+ String.format(activity.getString(R.string.S09988), baseCount));

		setTabIndex(13);

		addPage(new HeadquartersDialog());
		addPage(new DeserterWindow(this));
	}

}
