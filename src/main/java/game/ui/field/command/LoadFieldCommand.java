/*
 * Requests the armies on one tile through protocol 15016. When the reply has resultCode 1, it
 * opens MapFieldEnterDialog as a child of the given window.
 */
package game.ui.field.command;

import app.command.BaseCommand;
import app.command.map.ArmyRoster;
import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.map.creep.MapFieldEnterDialog;

public class LoadFieldCommand extends CommandBase {
	public final int tileX;
	public final int tileY;
	public final BaseWindow window;

	public LoadFieldCommand(int tileX, int tileY, BaseWindow window) {
		this.tileX = tileX;
		this.tileY = tileY;
		this.window = window;
	}


	@Override
	public void execute() {
		super.execute();
		((ArmyRoster) commandManager
				.createProtocol(15016))
				.requestForTile(tileX, tileY);
		// The tile coordinates are set on the 15016 protocol object before sendRequest is asked to
		// send that id.
		commandManager.sendRequest(this,
				new int[] { 15016 });
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.commandId == 15016) {
			// Loading is hidden for every result; only resultCode 1 opens the dialog.
			activity.hidenLoading();
			if (cmd.resultCode == 1) {
				MapFieldEnterDialog armyWindow = new MapFieldEnterDialog(activity, window);
				activity.mGameWindowManager.showWindow(armyWindow);
			}
		}
	}

}
