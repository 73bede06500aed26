/*
 * Sends requests 1005 and 8007 together, with the 8007 packet set to type 6, and reacts only to
 * the 8007 reply. That reply hides the loading indicator whatever its result. TechResearchWindow
 * opens with the stored window and TechItem only when resultCode is 1.
 */
package d.g.c.e.j.G.trade;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.buff.BuffDataList;
import game.protocol.tech.TechItem;
import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.ui.scientific.TechResearchWindow;

public class ConfirmCityAction extends CommandBase {
	public final BaseWindow city;
	public final TechItem cityInfo;
	public ConfirmCityAction(BaseWindow city,TechItem cityInfo) {
		this.city = city;
		this.cityInfo=cityInfo;
	}
	
	@Override
	public void execute() {
		super.execute();
		
		BuffDataList pk = (BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007);
		pk.setType(6);
		commandManager.sendRequest(this, new int[] { 1005, 8007 });

	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 8007: {
			activity.hidenLoading();
			if (command.resultCode == 1) {
				activity.mGameWindowManager.showWindow(new TechResearchWindow(city,cityInfo));
			}
		}
		break;
		}
	}
}
