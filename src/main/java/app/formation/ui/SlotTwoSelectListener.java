/*
 * Slot two click handler: plays sound 0 and opens an OfficerSelectPage above the panel. It passes
 * a SlotTwoSelectCallback, plus the panel's available and other officers as the deployed and
 * lineup lists.
 */
package app.formation.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class SlotTwoSelectListener implements View.OnClickListener {
	public final OfficerLineupPanel owner;

	public SlotTwoSelectListener(final OfficerLineupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		OfficerSelectPage page = new OfficerSelectPage(owner, new SlotTwoSelectCallback(this),
				OfficerLineupPanel.getAvailableOfficers(owner),
				OfficerLineupPanel.getOtherOfficers(owner));
		OfficerLineupPanel.getActivity(owner).mGameWindowManager.showWindow(page);
	}

}
