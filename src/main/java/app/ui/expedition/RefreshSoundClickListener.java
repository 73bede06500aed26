/*
 * Click handler that plays sound 1 and then has the owning ExpeditionPanel reload its army data.
 */
package app.ui.expedition;

import android.view.View;

import app.ui.util.SoundPlayer;

public class RefreshSoundClickListener implements View.OnClickListener {

	public final ExpeditionPanel owner;

	public RefreshSoundClickListener(ExpeditionPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		owner.loadArmyData();
	}

}
