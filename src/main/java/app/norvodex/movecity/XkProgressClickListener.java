/*
 * Plays a sound when clicked and opens a number-entry dialog for the owning StorehouseDialog's Xk
 * seek bar. XkProgressTextCallback applies the text the user enters.
 */
package app.norvodex.movecity;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;
import dialog.confirm.NumberInputDialog;

public class XkProgressClickListener implements View.OnClickListener {
	public final StorehouseDialog owner;
	
	public XkProgressClickListener(StorehouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		NumberInputDialog dialog = new NumberInputDialog(new XkProgressTextCallback(this));
		AlertManager.show(GameActivity.GAME_ACT, dialog);
	}

}
