/*
 * Sends 5031 with sceneId, then requests 1005 and 5001, and goes to the root window once 5001
 * returns.
 */
package app.city.rule.task;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.union.SetSceneCommand;

public class MoveSceneCommand extends CommandBase {

	public final int sceneId;
	public final int x;
	public final int y;
	
	public MoveSceneCommand(int sceneId , int x , int y) {
		super();
		this.sceneId = sceneId;
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute() {
		super.execute();
		((SetSceneCommand)commandManager.createProtocol(5031)).setSceneId(sceneId);
		commandManager.sendRequest(this , new int[]{5031});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 5001:
			windowManager.goToRoot();
			activity.hidenLoading();
			break;
		case 5031:
			commandManager.sendRequest(this, new int[]{1005, 5001});
			// Centering runs right after the follow-up requests are sent, not after they finish; a
			// coordinate of 0 or below skips it, so (0, 120) leaves the view as it is.
			if (x > 0 && y > 0) {
				GameActivity.GAME_ACT.sceneManager.getScene().centerOn(x, y);
			}
			break;
		}
	}
}
