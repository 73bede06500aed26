/*
 * On click, plays sound 0 and calls submitDonation on the owning donation panel.
 */
package app.legion.capital;

import android.view.View;

import app.ui.util.SoundPlayer;

public class RefreshClickListener implements View.OnClickListener{
	
	public final DonationPanel owner;

	public RefreshClickListener(DonationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		owner.submitDonation();
	}
}
