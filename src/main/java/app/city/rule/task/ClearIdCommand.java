/*
 * Sends 14005 with id, then 14001 on its reply, and refreshes the window and hides loading only
 * once 14001 returns.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.legion.DeleteRequest;
public class ClearIdCommand extends CommandBase {
	
	public final long id;
	
	public ClearIdCommand(long id) {
		super();
		this.id = id;
	}

	@Override
	public void execute() {
		super.execute();
		((DeleteRequest)GameProtocolUtil.getInstance().createProtocol(14005)).setId(id);
		GameProtocolUtil.getInstance().sendRequest(this , new int[]{14005});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 14001:
			windowManager.refreshCurrentWindow();
			activity.hidenLoading();
			break;
		case 14005:
			// Sent only after 14005 finishes, so the refresh comes after both replies.
			GameProtocolUtil.getInstance().sendRequest(this , new int[]{14001});
			break;
		default:
			break;
		}
	}
}
