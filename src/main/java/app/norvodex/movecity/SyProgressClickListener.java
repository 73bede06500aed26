/*
 * Plays a sound when clicked and opens a number-entry dialog for the owning StorehouseDialog's Sy
 * seek bar. SyProgressTextCallback applies the text the user enters.
 */
package app.norvodex.movecity;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;
import dialog.confirm.NumberInputDialog;

public class SyProgressClickListener implements View.OnClickListener {
	public final StorehouseDialog owner;
	
	public SyProgressClickListener(StorehouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		NumberInputDialog dialog = new NumberInputDialog(new SyProgressTextCallback(this));
		AlertManager.show(GameActivity.GAME_ACT, dialog);
	}

}
