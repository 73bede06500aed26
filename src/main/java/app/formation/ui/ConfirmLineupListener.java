/*
 * Checks the lineup before acting on the confirm button: slot one must be filled, and at least one
 * of slots two and three must be filled too. Otherwise a toast shows the rule that failed.
 */
package app.formation.ui;

import android.view.View;

import app.mainui.MainUi;
import app.ui.util.SoundPlayer;

import com.belleria.war2victorylib.R;

public class ConfirmLineupListener implements View.OnClickListener {
	private final OfficerLineupPanel owner;

	public ConfirmLineupListener(OfficerLineupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		if (OfficerLineupPanel.getSlotOne(owner) == null) {
			MainUi.getInstance().animToast.show(R.string.G004019);
		} else if (OfficerLineupPanel.getSlotTwo(owner) == null
				&& OfficerLineupPanel.getSlotThree(owner) == null) {
			MainUi.getInstance().animToast.show(R.string.G004020);
		} else {

			// Once both checks pass, a click toggles: with no selected officer it opens the
			// officer picker, and with one it clears that selection.
			if (OfficerLineupPanel.getSelectedOfficer(owner) == null) {
				OfficerLineupPanel.openOfficerPicker(owner);
			} else {
				OfficerLineupPanel.clearOfficerSelection(owner);
			}
		}
	}

}
