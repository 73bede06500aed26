/*
 * Plays sound 1 and opens a number input dialog. FirstValueInputCallback sends the result to the
 * super energy bar of the owning panel.
 */
package app.legion.capital;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.ui.util.SoundPlayer;
import dialog.confirm.NumberInputDialog;

public class FirstValueInputClickListener implements View.OnClickListener {
	public final DonationPanel owner;

	public FirstValueInputClickListener(DonationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		NumberInputDialog dialog = new NumberInputDialog(new FirstValueInputCallback(this));
		AlertManager.show(GameActivity.GAME_ACT, dialog);
	}
}
