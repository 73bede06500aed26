/*
 * Sends 8020 and 8022 together and opens a BuffListPanel when the 8022 reply arrives; the 8020
 * reply has no case of its own.
 */
package app.city.rule.task;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import game.shop.treasure.BuffListPanel;

public class OpenPanelCommand extends CommandBase {
	
	public int count = 0;
	
	@Override
	public void execute() {
		super.execute();
		GameProtocolUtil.getInstance().sendRequest(this , new int[]{8020 , 8022});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		// Loading is hidden only here, so the panel is opened by the 8022 reply alone.
		case 8022:
			BuffListPanel window = new BuffListPanel();
			windowManager.showWindow(window);
			GameActivity.GAME_ACT.hidenLoading();
			break;
		}
	}
}
