package app.city.form;

import android.view.View;

import app.troop.task.TroopOpenTask;
import app.game.core.module.army.ArmyUtils;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import app.formation.ui.OfficerListPage;
import com.belleria.war2victorylib.R;

/**
 * Starts the troop open task when the count for type 9 is positive, otherwise shows a message.
 */
public class CostCheckListener implements View.OnClickListener {
	public final OfficerListPage owner;

	/**
	 * Constructs the listener for an officer list window.
	 * 
	 * @param o Officer list window.
	 */
	public CostCheckListener(OfficerListPage o) {
		owner = o;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// A count of zero or below shows message nv01s229, and no troop task starts.
		int count = ArmyUtils.getBuildingLevel(9);

		if (count <= 0) {
			MainUi.getInstance().animToast.show(R.string.nv01s229);
		} else {
			new TroopOpenTask().execute();
		}
	}
}
