/*
 * Command listener that waits for command 1017, then hides loading and shows a PlayerFlagPage
 * built from the owner window's activity and tab host; results for other command ids are ignored.
 */
package app.ui.playerinfo;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;

public class OpenRecordListener implements CommandListener {
	public final PlayerInfoWindow owner;

	public OpenRecordListener(PlayerInfoWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		if (1017 == command.commandId) {
			GameActivity.GAME_ACT.hidenLoading();
			PlayerFlagPage panel = new PlayerFlagPage(
					PlayerInfoWindow.getGameActivity(owner), owner.getTabHost(), owner);
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
		}
	}

}
