/*
 * Requests record detail 20004 for request.recordId, then opens BattleDetailPage on resultCode 1
 * or shows the server message otherwise. Loading is shown in execute and hidden on every 20004
 * reply.
 */
package app.task.queue.action;

import app.city.rule.task.CommandBase;
import app.battle.intelligence.BattleDetailPage;
import app.mainui.MainUi;
import app.army.data.ArmyArgs;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.IntelligenceDetailData;

public class ArmyInfoTask extends CommandBase {
	final public ArmyArgs request;

	public ArmyInfoTask(ArmyArgs request) {
		this.request = request;
	}

	@Override
	public void execute() {
		activity.showLoading();
		IntelligenceDetailData cmd = (IntelligenceDetailData)GameProtocolUtil.getInstance()
				.createProtocol(20004);
		cmd.recordId = this.request.recordId;
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[]{20004});
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch(cmd.commandId) {
			case 20004:
				if(cmd.resultCode==1) {
					BattleDetailPage page = new BattleDetailPage(this.request.parent);
					windowManager.showWindow(page);
				}else{
					MainUi.getInstance().animToast.show(cmd.resultMessage);
				}
				activity.hidenLoading();
				break;
		}
	}
}
