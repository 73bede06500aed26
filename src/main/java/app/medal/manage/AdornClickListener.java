/*
 * Click handler for the list header's adorn button: plays sound 1, then starts the adapter's
 * wearMedal request, which opens the medal page once the reply succeeds.
 */
package app.medal.manage;

import android.view.View;

import app.ui.util.SoundPlayer;

public class AdornClickListener implements View.OnClickListener {

	public final MedalListAdapter adapter;
	
	public AdornClickListener(MedalListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		adapter.wearMedal();
	}
}
