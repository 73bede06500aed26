/*
 * Requests 5049 data, and when that reply arrives opens a RankMemberScoreTab for the given panel
 * and hides the game's loading indicator.
 */
package app.union.ui;

import com.belleria.war2victory.activity.GameActivity;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.ui.window.BaseWindow;

public class OpenWarPanelTask extends CommandBase {
	
	public BaseWindow panel;
	
	public OpenWarPanelTask(BaseWindow panel) {
		this.panel = panel;			
	}
	
	@Override
	public void execute() {
		// The base setup runs before sending, and the task itself is the reply listener.
		super.execute();
		
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{5049});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Replies with any other command id are ignored, and loading is left untouched.
		if (command.commandId == 5049) {
			RankMemberScoreTab tab = new RankMemberScoreTab(GameActivity.GAME_ACT,panel);
			this.windowManager.showWindow(tab);
			GameActivity.GAME_ACT.hidenLoading();
		}
	}

}
