/*
 * Slot one click handler: plays sound 0 and shows an OfficerSelectPage over the panel. It passes a
 * SlotOneSelectCallback, plus the panel's available and other officers as the deployed and lineup
 * lists.
 */
package app.formation.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 武将编队，选择officer
 * 
 */
public class SlotOneSelectListener implements View.OnClickListener {
	public final OfficerLineupPanel owner;

	public SlotOneSelectListener(final OfficerLineupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		OfficerSelectPage page = new OfficerSelectPage(owner,
				new SlotOneSelectCallback(this
						),
				OfficerLineupPanel.getAvailableOfficers(owner), OfficerLineupPanel
						.getOtherOfficers(owner));
		OfficerLineupPanel.getActivity(owner).mGameWindowManager.showWindow(page);
	}

}
