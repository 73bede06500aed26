/*
 * Click handler that plays sound 0 and then calls resetPanel on the owning ExpeditionPanel.
 */
package app.ui.expedition;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ToggleListener implements View.OnClickListener {

	public final ExpeditionPanel owner;

	public ToggleListener(ExpeditionPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		owner.resetPanel();
	}

}
