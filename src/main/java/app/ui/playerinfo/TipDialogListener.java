/*
 * Tip button of an officer slot row: after a click sound it opens an InfoAlertDialog with the
 * slot's tip text, titled from string nv01s774, through AlertManager on the title window's
 * activity.
 */
package app.ui.playerinfo;

import android.view.View;

import alert.AlertManager;
import app.share.coordinate.InfoAlertDialog;
import app.command.player.OfficerSlot;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class TipDialogListener implements View.OnClickListener {
	public final TitleWindow.TitleAdapter owner;
	public final OfficerSlot target;
	
	public TipDialogListener(TitleWindow.TitleAdapter owner, OfficerSlot target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		
		InfoAlertDialog dialog = new InfoAlertDialog(owner.titleWindow.activity, 
				target.tip);
		dialog.setTitle(owner.titleWindow.activity.getString(R.string.nv01s774));
		AlertManager.show(owner.titleWindow.activity, dialog);
	}

}
