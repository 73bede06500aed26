/*
 * Sends an action request carrying actionType and then opens a window once the server replies.
 * execute fills the 5055 packet and sends 22001 and 5055 together. onCmmandFinished is called for
 * each finished command and picks the window by actionType: types -1 to 3 end in a RankTabPanel,
 * and type 4 ends in a CustomCenterWebFragment.
 */
package app.battle.event;

import app.city.rule.task.CommandBase;
import app.union.ui.CustomCenterWebFragment;
import app.union.ui.RankTabPanel;
import app.union.ui.UnionWarPanel;
import app.ui.window.BaseWindow;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.activity.ActionResult;
import app.command.activity.ResponseMessage;
import app.command.union.ActionRequest;

public class ShowWindowCommand extends CommandBase {
	
	public byte actionType;
	public UnionWarPanel target;
	
	public ShowWindowCommand(UnionWarPanel target, byte actionType) {
		this.target = target;
		this.actionType = actionType;
	}
	
	@Override
	public void execute() {
		super.execute();
		ActionRequest actionPacket = (ActionRequest) GameProtocolUtil.getInstance()
		        .createProtocol(5055);
		actionPacket.setActionType(actionType);
	    GameProtocolUtil.getInstance().sendRequest(this, new int[]{22001, 5055});
		
	}
	
	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		BaseWindow panl = null;
		// For types -1 to 3 the 5055 reply does nothing; the panel waits on 22001, and also on
		// 22017 when an activity state came back.
		switch (actionType) {
		case -1:
		case 1:
		case 2:
		case 3: 	
			switch (cmd.commandId) {
				case 22001: {
					ActionResult action = (ActionResult)cmd;
					// A non-null activityState adds a 22017 request with its id, so the panel
					// opens on that reply instead.
					if (action.activityState != null) {
						ResponseMessage sender = (ResponseMessage)GameProtocolUtil.getInstance()
						        .createProtocol(22017);
						sender.requestTreasure(action.activityState.id);
						GameProtocolUtil.getInstance().sendRequest(this, new int[]{22017});
					} else {
						activity.hidenLoading();
						panl = new RankTabPanel(target);
					}
				}
				break;
				case 22017: {
					activity.hidenLoading();
					panl = new RankTabPanel(target);
				}
				break;
			}
		break;
		// Type 4 opens the web panel once 5055 finishes.
		case 4: {
			if (cmd.commandId == 5055) {
				activity.hidenLoading();
				panl = new CustomCenterWebFragment(activity, target);
			}
		}
		break;
		}
		
		// panl stays null for replies that open nothing and for any actionType not listed.
		if (panl != null) {
			windowManager.showWindow(panl);
		}
	}
	
}
