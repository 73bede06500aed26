/*
 * Asks the server for one army's detail (19002) and, on success, opens ArmyMoveWindow for it.
 * execute puts request.armyId into the request and shows loading. onCmmandFinished reloads
 * TaskQueue data, compares the returned armyId with the requested one, and hides loading on every
 * 19002 reply.
 */
package app.task.queue.action;

import app.city.rule.task.CommandBase;
import app.task.queue.TaskQueue;
import app.battle.intelligence.ArmyMoveWindow;
import app.mainui.MainUi;
import app.army.data.ArmyArgs;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.ArmyDetailCommandData;
import app.command.army.IntelligenceData;

import com.belleria.war2victorylib.R;

public class ArmyDetailTask extends CommandBase {
	final public ArmyArgs request;

	public ArmyDetailTask(ArmyArgs request) {
		this.request = request;
	}

	@Override
	public void execute(){
		super.execute();
		ArmyDetailCommandData cmd = (ArmyDetailCommandData) GameProtocolUtil
				.getInstance().createProtocol(19002);
		cmd.armyId = this.request.armyId;
		this.activity.showLoading();

		IntelligenceData intelligence = (IntelligenceData) GameProtocolUtil
				.getInstance().createProtocol(19008);

		GameProtocolUtil.getInstance().sendRequest(this,
				new int[]{19002});
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch(cmd.commandId) {
			case 19002:
				if(cmd.resultCode==1) {
					TaskQueue.getInstance().reloadData();
					ArmyDetailCommandData des = (ArmyDetailCommandData)cmd;
					// A reply for a different army shows armyInfoNotFound instead of a window.
					// des.state == 1 is passed to the window as a flag.
					if(des.armyId==this.request.armyId){
						ArmyMoveWindow view= new ArmyMoveWindow(this.request.parent,this.request.armyId,
								this.request.mode,this.request.targetX,this.request.targetY, des.state ==1);
						windowManager.showWindow(view);
					}else{
						MainUi.getInstance().animToast.show(
								R.string.armyInfoNotFound);
					}
				}else{
					MainUi.getInstance().animToast.show(cmd.resultMessage);
				}
				activity.hidenLoading();
				break;
		}
	}
}
