/*
 * Click handler that plays sound 0 and then has the owning ExpeditionPanel reload its army data.
 */
package app.ui.expedition;

import android.view.View;

import app.ui.util.SoundPlayer;

public class RefreshClickListener implements View.OnClickListener {

	public final ExpeditionPanel owner;

	public RefreshClickListener(ExpeditionPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		owner.loadArmyData();
	}

}
