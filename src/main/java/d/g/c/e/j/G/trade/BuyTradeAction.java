/*
 * Runs a request chain: execute sends 4002 with amount and itemId, and that reply triggers a joint
 * request for 2026 and 4001. The 4001 reply opens TechMainWindow and hides the loading indicator,
 * while replies for other ids, including 2026, are ignored.
 */
package d.g.c.e.j.G.trade;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import game.protocol.tech.TechUpdatePacket;
import app.city.rule.task.CommandBase;
import app.ui.scientific.TechMainWindow;

public class BuyTradeAction extends CommandBase {
	public int amount;
	public int itemId;
	
	public BuyTradeAction(int amount, int itemId) {
		this.itemId = itemId;
		this.amount = amount;
	}
	
	@Override
	public void execute() {
		super.execute();
		TechUpdatePacket td = (TechUpdatePacket) GameProtocolUtil.getInstance().createProtocol(4002);
		// setSelection takes amount first and itemId second, the same order as the constructor.
		td.setSelection(amount, itemId);
		commandManager.sendRequest(this, new int[] { 4002 });
	}
	
	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch (cmd.commandId) {
		case 4002: {
			commandManager.sendRequest(this, new int[] { 2026, 4001 });
		}
		break;
		case 4001: {
			TechMainWindow techWindow = new TechMainWindow();
			activity.mGameWindowManager.showWindow(techWindow);
			activity.hidenLoading();
		}
		break;
		}
	}
	
}
