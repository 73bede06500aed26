/*
 * On click, plays sound 1 and opens a number input dialog. FifthValueInputCallback then applies
 * the result to the ore bar of the owning panel.
 */
package app.legion.capital;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.ui.util.SoundPlayer;
import dialog.confirm.NumberInputDialog;

public class FifthValueInputClickListener implements View.OnClickListener {
	
	public final DonationPanel owner;
	
	public FifthValueInputClickListener(DonationPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		NumberInputDialog dialog = new NumberInputDialog(new FifthValueInputCallback(this));
		AlertManager.show(GameActivity.GAME_ACT, dialog);
	}
	
}
