/*
 * Sends 14006 with id, then 14001, and refreshes the window and hides loading when 14001 returns.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.legion.CancelRequest;
public class RequestIdCommand extends CommandBase {
	
	public final long id;
	
	public RequestIdCommand(long id) {
		super();
		this.id = id;
	}

	@Override
	public void execute() {
		super.execute();
		((CancelRequest)GameProtocolUtil.getInstance().createProtocol(14006)).setId(id);
		// The id was set on the 14006 object before this call, because sendRequest takes only ids.
		GameProtocolUtil.getInstance().sendRequest(this , new int[]{14006});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 14001:
			windowManager.refreshCurrentWindow();
			activity.hidenLoading();
			break;
		case 14006:
			// Requested only after 14006 finishes, so the refresh follows it.
			GameProtocolUtil.getInstance().sendRequest(this , new int[]{14001});
			break;
		default:
			break;
		}
	}
}
