/*
 * Plays sound 1 and shows a number input dialog. ThirdValueInputCallback writes the result to the
 * oil bar of the owning panel.
 */
package app.legion.capital;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.ui.util.SoundPlayer;
import dialog.confirm.NumberInputDialog;

public class ThirdValueInputClickListener implements View.OnClickListener {
	
	public final DonationPanel owner;

	public ThirdValueInputClickListener(DonationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		NumberInputDialog dialog = new NumberInputDialog(new ThirdValueInputCallback(this));
		AlertManager.show(GameActivity.GAME_ACT, dialog);
	}
	
}
