/*
 * Starts like JoinCommand: 14032 with the player id and 1, then a CancelDialogAlt on result 1, or
 * 5023 at once otherwise. After 5023 only 1005 is fetched. Its reply closes the window, sets
 * pendingMove to -1, shows a toast, hides loading and empties the 5062 list.
 */
package app.city.rule.task;

import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.map.ArmyListData;
import app.command.player.PlayerInfo;
import app.command.legion.ItemUseCommand;
import app.mainui.MainUi;
import app.share.coordinate.AlertView;

public class RejectCommand extends CommandBase {
	
	@Override
	public void execute() {
		super.execute();
		((ItemUseCommand)commandManager.createProtocol(14032)).setParams(AppConfig.playerId, 1);
		commandManager.sendRequest(this , new int[]{14032});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 5023:
			commandManager.sendRequest(this, new int[]{1005});
			break;
		case 1005:
			activity.chatEntity.clearSecondQueue();
			windowManager.closeCurrentWindow();
			PlayerInfo userInfo = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
			// Set locally to -1, so OpenTargetCommand's pendingMove < 0 test holds afterwards
			// without a 1017 fetch.
			userInfo.pendingMove = -1;
			
			int type = activity.getCurrScene().getType();
			// enterMilitary is called only for scene types 5 and 6.
			if (type == 5 || type == 6) {
				activity.enterMilitary();
			}
			
			MainUi.getInstance().animToast.show(R.string.S440);
			activity.hidenLoading();
			
			ArmyListData list = (ArmyListData)GameProtocolUtil.getInstance().createProtocol(5062);
			// Clears count and marks on the 5062 object from createProtocol.
			list.count = 0;
			list.marks.clear();
			break;
		case 14032:
			ItemUseCommand cir = (ItemUseCommand)command;
			if (cir.resultCode == 1) {
				AlertView dialog = new CancelDialogAlt(this, activity);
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
