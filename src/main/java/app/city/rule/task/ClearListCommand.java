/*
 * Sends 14003 with the id list, then 14001, and refreshes the window and hides loading once 14001
 * returns.
 */
package app.city.rule.task;

import java.util.ArrayList;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.legion.IdListRequest;
public class ClearListCommand extends CommandBase {
	
	/**
	 * The caller's list is stored as passed and emptied after the 14003 reply, so the caller sees
	 * it cleared.
	 */
	public final ArrayList<Long> ids;

	public ClearListCommand(ArrayList<Long> ids) {
		super();
		this.ids = ids;
	}

	@Override
	public void execute() {
		super.execute();
		((IdListRequest)GameProtocolUtil.getInstance().createProtocol(14003)).setIds(ids);
		GameProtocolUtil.getInstance().sendRequest(this , new int[]{14003});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 14003:
			ids.clear();
			GameProtocolUtil.getInstance().sendRequest(this , new int[]{14001});
			break;
		case 14001:
			windowManager.refreshCurrentWindow();
			activity.hidenLoading();
			break;
		default:
			break;
		}
	}
}
