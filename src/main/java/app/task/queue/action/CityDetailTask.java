/*
 * request.item must be an IntelItem; its intelId and ownerId form the request. Loading is shown in
 * execute and hidden on every 20011 reply, and a failed reply shows the server message.
 */
package app.task.queue.action;

import app.city.rule.task.CommandBase;
import app.battle.intelligence.IntelDialog;
import app.mainui.MainUi;
import app.army.data.ArmyArgs;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.BuildingConfig;
import app.command.intel.IntelItem;

/**
 * Requests 20011 for the intelligence item and shows IntelDialog with the detail that comes back.
 */
public class CityDetailTask extends CommandBase {
	final public ArmyArgs request;

	public CityDetailTask(ArmyArgs request) {
		this.request = request;
	}

	@Override
	public void execute() {
		this.activity.showLoading();
		BuildingConfig cmd = (BuildingConfig) GameProtocolUtil
				.getInstance().createProtocol(20011);
		IntelItem item = (IntelItem) this.request.item;
		cmd.setParams(item.intelId, item.ownerId);
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[]{20011});
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch(cmd.commandId) {
			case 20011:
				if(cmd.resultCode==1) {
					// On success the dialog gets the detail field of the object
					// createProtocol(20011) returns, together with the original item and
					// request.parent.
					BuildingConfig cfg = (BuildingConfig) GameProtocolUtil
							.getInstance().createProtocol(20011);
					IntelDialog view = new IntelDialog(this.activity,
							this.request.parent ,(IntelItem) this.request.item,cfg.detail);
					windowManager.showWindow(view);
				}else{
					MainUi.getInstance().animToast.show(cmd.resultMessage);
				}
				activity.hidenLoading();
				break;
		}
	}
}
