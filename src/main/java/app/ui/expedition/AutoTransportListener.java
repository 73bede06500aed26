/*
 * Click handler that plays sound 0 and shows an AutoTransportDialog for the owning ExpeditionPanel
 * through the activity's window manager.
 */
package app.ui.expedition;

import android.view.View;

import app.ui.util.SoundPlayer;

public class AutoTransportListener implements View.OnClickListener {

	public final ExpeditionPanel owner;

	public AutoTransportListener(ExpeditionPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		SoundPlayer.play((byte) 0);
		AutoTransportDialog window = new AutoTransportDialog(owner);
		owner.activity.mGameWindowManager.showWindow(window);
	}

}
