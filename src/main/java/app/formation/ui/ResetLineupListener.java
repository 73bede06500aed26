/*
 * Reset button handler: plays sound 0 and passes the whole reset to OfficerLineupPanel.resetLineup
 * for its panel.
 */
package app.formation.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ResetLineupListener implements View.OnClickListener {
	private final OfficerLineupPanel owner;

	public ResetLineupListener(OfficerLineupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		OfficerLineupPanel.resetLineup(owner);
	}
}
