/*
 * Empties lineup slot one: plays sound 1, sets the slot to null, then redraws the panel with all
 * three current slots, so the other two stay as they were.
 */
package app.formation.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class SlotOneClearListener implements View.OnClickListener {
	private final OfficerLineupPanel owner;

	public SlotOneClearListener(OfficerLineupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		OfficerLineupPanel.setSlotOne(owner, null);
		OfficerLineupPanel.refreshLineup(owner,
				OfficerLineupPanel.getSlotOne(owner),
				OfficerLineupPanel.getSlotTwo(owner),
				OfficerLineupPanel.getSlotThree(owner));
	}
}
