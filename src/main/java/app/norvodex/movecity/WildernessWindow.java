/*
 * Tab window holding three pages in order: the city government panel, the wilderness list and the
 * stratagem panel. Its title is S10200 plus S09988 formatted with getBuildingLevel(0). Hiding it
 * unregisters the wilderness list from the second clock, stopping its countdown ticks.
 */
package app.norvodex.movecity;

import com.belleria.war2victorylib.R;

import app.game.core.module.army.ArmyUtils;
import app.ui.window.TabWindow;

public class WildernessWindow extends TabWindow {
	public final CityGovernmentPanel governmentPanel;
	public final WildernessDialog wildernessDialog;
	public final StratagemPanel stratagemPanel;

	public WildernessWindow() {
		super(null);

		String title = activity.getString(R.string.S10200);
		int armyCount = ArmyUtils.getBuildingLevel(0);
		setTitle(title + String.format(activity.getString(R.string.S09988), armyCount));

		governmentPanel = new CityGovernmentPanel(this);
		addPage(governmentPanel);

		wildernessDialog = new WildernessDialog();
		addPage(wildernessDialog);
		
		stratagemPanel = new StratagemPanel();
		addPage(stratagemPanel);
		
	}

	@Override
    public void onHide() {
		super.onHide();
		if(wildernessDialog!=null){
			wildernessDialog.unregisterObserver();
		}
	}
}
