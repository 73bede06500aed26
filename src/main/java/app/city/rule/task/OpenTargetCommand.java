/*
 * Sends 5021 with name, then checks the 1017 player object. If pendingMove is negative and
 * getBuildingLevel(15) is 0 or less, it closes two windows and shows a toast. Otherwise type 1
 * starts OpenCityTask and type 2 starts ShowMapTask.
 */
package app.city.rule.task;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.union.TargetNameCommand;
import app.command.player.PlayerInfo;
import app.game.core.module.army.ArmyUtils;
import app.mainui.MainUi;

public class OpenTargetCommand extends CommandBase {
	
	public final String name;
	public final int type;
	
	public OpenTargetCommand(String name , int type) {
		this.name = name;
		this.type = type;
	}

	@Override
	public void execute() {
		super.execute();
		((TargetNameCommand)commandManager.createProtocol(5021)).setName(name);
		commandManager.sendRequest(this , new int[]{5021});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 5021:
			PlayerInfo userInfo = (PlayerInfo) commandManager.createProtocol(1017);
			if (userInfo.pendingMove < 0 && ArmyUtils.getBuildingLevel(15) <= 0) {
				activity.hidenLoading();
				windowManager.closeCurrentWindow();
				windowManager.closeCurrentWindow();
				MainUi.getInstance().animToast.show(R.string.S09963);
			} else {
				// Any type other than 1 or 2 starts no task.
				switch (type) {
				case 1:
					new OpenCityTask().execute();
					break;
			
				case 2:
					new ShowMapTask().execute();
					break;
				}
			}
			break;
		}
	}
}
