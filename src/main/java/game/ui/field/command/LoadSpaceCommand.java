/*
 * Requests field details for one tile through protocol 15011. When the reply has resultCode 1, it
 * opens FieldArmyDialog over the given window.
 */
package game.ui.field.command;

import app.command.BaseCommand;
import app.command.map.FieldInfo;
import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.map.creep.FieldArmyDialog;

public class LoadSpaceCommand extends CommandBase {
	public final int tileX;
	public final int tileY;
	public final BaseWindow window;

	public LoadSpaceCommand(int tileX, int tileY, BaseWindow window) {
		this.tileX = tileX;
		this.tileY = tileY;
		this.window = window;
	}

	@Override
	public void execute() {
		super.execute();
		((FieldInfo) commandManager.createProtocol(15011)).setTarget(tileX, tileY);
		// setTarget runs first, so the 15011 protocol object holds this tile before sendRequest is
		// called for that id.
		commandManager.sendRequest(this, new int[] { 15011 });
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.commandId == 15011) {
			// Loading is hidden for every result; only resultCode 1 opens the dialog.
			activity.hidenLoading();
			if (cmd.resultCode == 1) {
				FieldArmyDialog dialog = new FieldArmyDialog(window);
				activity.mGameWindowManager.showWindow(dialog);
			}
		}
	}

}
