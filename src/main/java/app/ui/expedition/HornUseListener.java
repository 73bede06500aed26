/*
 * Click handler that plays sound 1 and shows a HornUseDialog, passing the owning ExpeditionPanel
 * as both constructor arguments.
 */
package app.ui.expedition;

import android.view.View;

import app.ui.util.SoundPlayer;

public class HornUseListener implements View.OnClickListener {

	public final ExpeditionPanel owner;

	public HornUseListener(ExpeditionPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		HornUseDialog dialog = new HornUseDialog(owner, owner);
		owner.activity.mGameWindowManager.showWindow(dialog);
	}

}
