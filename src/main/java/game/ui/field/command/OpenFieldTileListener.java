/*
 * Listens for the camp-tile follow-up batch sent by MoveTileCommand. When the 15011 reply arrives,
 * it opens FieldTileInfoWindow parented to the command's owner window; replies with any other id
 * are ignored.
 */
package game.ui.field.command;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.map.creep.FieldTileInfoWindow;

public class OpenFieldTileListener implements CommandListener {
	public final  MoveTileCommand command;

	public OpenFieldTileListener(MoveTileCommand command) {
		this.command = command;
	}


	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.commandId == 15011) {
			FieldTileInfoWindow panel = new FieldTileInfoWindow(
					MoveTileCommand.getOwnerPanel(command));
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
		}
	}

}
