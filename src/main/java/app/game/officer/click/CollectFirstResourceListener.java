/*
 * Click handler that refunds all points allocated to the military slot of an OfficerPointPanel and
 * resets that slot's controls. It reads and writes panel state only through the panel's static
 * accessors, then lets the panel recompute its apply button.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

public class CollectFirstResourceListener implements View.OnClickListener {
	
	public final OfficerPointPanel window;
	
	public CollectFirstResourceListener(OfficerPointPanel window) {
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)1);
		// The refund happens before the slot is zeroed. For example, remaining 5 with 3 allocated
		// becomes 8, and then the slot is cleared.
		OfficerPointPanel.setRemainingPoints(window, OfficerPointPanel.getRemainingPoints(window) + OfficerPointPanel.getAllocatedPoints(window)[window.militaryIndex]);
		OfficerPointPanel.getAllocatedPoints(window)[window.militaryIndex] = 0;
		
		OfficerPointPanel.getPointText(window).setText(Integer.toString(OfficerPointPanel.getRemainingPoints(window)));
		OfficerPointPanel.getMilitaryText(window).setText(Integer.toString(OfficerPointPanel.getAvailablePoints(window)[window.militaryIndex]));
		
		OfficerPointPanel.setAddButtonsEnabled(window, true);
		OfficerPointPanel.getMilitaryReduceAutoButton(window).setVisibility(View.INVISIBLE);
		OfficerPointPanel.getMilitaryMinButton(window).setEnabled(false);
		
		OfficerPointPanel.refreshApplyButton(window);
	}
}
