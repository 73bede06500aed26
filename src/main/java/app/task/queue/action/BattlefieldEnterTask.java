/*
 * Enters a battlefield: it sends 21001 with request.battlefieldId and, on resultCode 1, switches
 * the activity to the battlefield scene; otherwise it shows the server message.
 */
package app.task.queue.action;

import app.city.rule.task.CommandBase;
import app.mainui.MainUi;
import app.army.data.ArmyArgs;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.battle.BattleData;

public class BattlefieldEnterTask extends CommandBase {
	final public ArmyArgs request;

	public BattlefieldEnterTask(ArmyArgs request) {
		this.request = request;
	}

	@Override
	public void execute() {
		super.execute();

		BattleData cmd = (BattleData)GameProtocolUtil.getInstance()
				.createProtocol(21001);
		cmd.setBattlefieldId(this.request.battlefieldId);
		// The info view's battle time is set from the battlefield id before the request goes out,
		// not when the reply arrives.
		activity.getSceneManager()
				.getInfoView().setBattleTime(this.request.battlefieldId);
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[]{21001});
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch(cmd.commandId) {
			case 21001:
				// Loading is hidden before the branch, so it closes on success and failure alike.
				activity.hidenLoading();
				if(cmd.resultCode==1){
					activity.enterBattlefieldScene();
				}else{
					MainUi.getInstance().animToast.show(cmd.resultMessage);
				}
				break;
		}
	}
}
