/*
 * Listens for the field-tile follow-up batch sent by MoveTileCommand. When the 15016 roster reply
 * arrives, it opens MapTileInfoWindow parented to the command's owner; replies with other ids are
 * ignored.
 */
package game.ui.field.command;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.map.creep.MapTileInfoWindow;

public class OpenPanelListener implements CommandListener {
	public final  MoveTileCommand command;
	public OpenPanelListener(MoveTileCommand command) {
		this.command=command;
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.commandId == 15016) {
			MapTileInfoWindow infoWindow = new MapTileInfoWindow(
					MoveTileCommand.getOwnerPanel(command));
			GameActivity.GAME_ACT.mGameWindowManager
					.showWindow(infoWindow);
		}
	}

}
