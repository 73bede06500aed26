/*
 * Slot three click handler: plays sound 0 and opens an OfficerSelectPage above the panel. It
 * passes a SlotThreeSelectCallback, plus the panel's available officers and other officers as the
 * deployed and lineup lists.
 */
package app.formation.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class SlotThreeSelectListener implements View.OnClickListener {
	public final OfficerLineupPanel owner;

	public SlotThreeSelectListener(final OfficerLineupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		OfficerSelectPage page = new OfficerSelectPage(owner,
				new SlotThreeSelectCallback(this),
				OfficerLineupPanel.getAvailableOfficers(owner),
				OfficerLineupPanel.getOtherOfficers(owner));
		OfficerLineupPanel.getActivity(owner).mGameWindowManager.showWindow(page);
	}

}
