/*
 * Empties lineup slot two: plays sound 1, sets that slot to null, and redraws the panel with the
 * current values of all three slots, so slots one and three are untouched.
 */
package app.formation.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class SlotTwoClearListener implements View.OnClickListener {
	private final OfficerLineupPanel owner;

	public SlotTwoClearListener(OfficerLineupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		OfficerLineupPanel.setSlotTwo(owner, null);
		OfficerLineupPanel.refreshLineup(owner,
				OfficerLineupPanel.getSlotOne(owner),
				OfficerLineupPanel.getSlotTwo(owner),
				OfficerLineupPanel.getSlotThree(owner));
	}
}
