/*
 * Sends 14032 with the player id and 1. Result 1 shows a CancelDialog with the server message and
 * waits for its button to send 5023; any other result sends 5023 at once. After 5023 it fetches
 * 1017, 1005 and 5001. The 5001 reply closes the window, shows a toast and empties the 5062 list.
 */
package app.city.rule.task;

import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.map.ArmyListData;
import app.command.legion.ItemUseCommand;
import app.mainui.MainUi;
import app.share.coordinate.AlertView;

public class JoinCommand extends CommandBase {

	@Override
	public void execute() {
		super.execute();
		((ItemUseCommand)commandManager.createProtocol(14032)).setParams(AppConfig.playerId, 1);
		commandManager.sendRequest(this , new int[]{14032});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 5001:
			activity.chatEntity.clearSecondQueue();
			activity.hidenLoading();
			windowManager.closeCurrentWindow();
			
			int type = activity.getCurrScene().getType();
			// enterMilitary is called only for scene types 5 and 6.
			if (type == 5 || type == 6) {
				activity.enterMilitary();
			}
				
			MainUi.getInstance().animToast.show(R.string.S11065);
			
			ArmyListData list = (ArmyListData)GameProtocolUtil.getInstance().createProtocol(5062);
			// Resets count and marks on the 5062 object from createProtocol, so that list starts
			// empty.
			list.count = 0;
			list.marks.clear();
			break;
		case 5023:
			GameProtocolUtil.getInstance().sendRequest(this , new int[]{1017 , 1005 , 5001});
			break;
		case 14032:
			ItemUseCommand cir = (ItemUseCommand)command;
			if (cir.resultCode == 1) {
				AlertView dialog = new CancelDialog(this, activity);
				dialog.setMessage(cir.resultMessage);
				AlertManager.show(activity, dialog);
				activity.hidenLoading();
			} else {
				commandManager.sendRequest(this, new int[]{5023});
			}
			break;
		}
	}
}
