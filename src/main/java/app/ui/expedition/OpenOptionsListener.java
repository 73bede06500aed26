/*
 * Click handler that plays sound 0 and shows an ExpeditionCarryDialog for the owning
 * ExpeditionPanel through the activity's window manager.
 */
package app.ui.expedition;

import android.view.View;

import app.ui.util.SoundPlayer;

public class OpenOptionsListener implements View.OnClickListener {

	public final ExpeditionPanel owner;

	public OpenOptionsListener(ExpeditionPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		SoundPlayer.play((byte) 0);
		ExpeditionCarryDialog dialog = new ExpeditionCarryDialog(owner);
		owner.activity.mGameWindowManager.showWindow(dialog);
	}

}
