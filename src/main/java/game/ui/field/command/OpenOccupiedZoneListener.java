/*
 * Listens for the stronghold follow-up batch sent by MoveTileCommand. When the 15018 garrison
 * reply arrives, it opens OccupiedZoneDialog parented to the command's owner; other ids in the
 * batch are ignored.
 */
package game.ui.field.command;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.map.creep.OccupiedZoneDialog;

public class OpenOccupiedZoneListener implements CommandListener {
	public final  MoveTileCommand command;
	public OpenOccupiedZoneListener(MoveTileCommand command) {
		this.command=command;
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.commandId == 15018) {
			OccupiedZoneDialog panel = new OccupiedZoneDialog(MoveTileCommand.getOwnerPanel(command));
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
		}
	}

}
