/*
 * Sends request 4003 carrying orderId. When it returns, it requests 4001, and that reply opens
 * TechMainWindow, refreshes the scene views and hides the loading indicator. The 4003 packet comes
 * from commandManager.createProtocol, while the follow-up is sent through GameProtocolUtil.
 */
package d.g.c.e.j.G.trade;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import game.protocol.tech.TimedTechPacket;
import app.city.rule.task.CommandBase;
import app.ui.scientific.TechMainWindow;

public class CancelTradeAction extends CommandBase {
	public long orderId;
	
	public CancelTradeAction(long orderId) {
		this.orderId = orderId;
	}
	
	@Override
	public void execute() {
		super.execute();
		TimedTechPacket td = (TimedTechPacket) commandManager.createProtocol(4003);
		td.setValue(this.orderId);
		commandManager.sendRequest(this, new int[] { 4003 });
	}
	
	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch (cmd.commandId) {
		case 4003: {
			GameProtocolUtil.getInstance().sendRequest(this, new int[] { 4001 });
			break;
		}
		case 4001: {
			TechMainWindow techWindow = new TechMainWindow();
			activity.mGameWindowManager.showWindow(techWindow);
			activity.getSceneManager().refreshViews();
			activity.hidenLoading();
		}
		break;
		}
	}
}
