/*
 * Handles the confirm click of a MapFieldEnterDialog. It plays a sound, then runs MoveUnitCommand
 * with the dialog model's getLimit, getWorkers and getCapacity as its tile id, target x and target
 * y, and the dialog as owner.
 */
package app.map.creep;

import android.view.View;

import app.ui.util.SoundPlayer;
import game.ui.field.command.MoveUnitCommand;

public class ConfirmClickListener implements View.OnClickListener {
	public final MapFieldEnterDialog owner;

	public ConfirmClickListener(MapFieldEnterDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		new MoveUnitCommand(MapFieldEnterDialog.getModel(owner).getLimit(), MapFieldEnterDialog.getModel(owner).getWorkers(),
				MapFieldEnterDialog.getModel(owner).getCapacity(), owner).execute();

	}
}
