/*
 * Sends 5018 with id as the city id, then 5016, and hides loading and refreshes the window once
 * 5016 returns.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.command.union.RefuseApplyCommand;

public class DeleteIdCommand extends CommandBase {
	
	public final long id;
	
	public DeleteIdCommand(long id) {
		super();
		this.id = id;
	}

	@Override
	public void execute() {
		super.execute();
		((RefuseApplyCommand)commandManager.createProtocol(5018)).setCityId(id);
		commandManager.sendRequest(this , new int[]{5018});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 5016:
			activity.hidenLoading();
			windowManager.refreshCurrentWindow();
			break;
		case 5018:
			// 5016 goes out only after 5018 has finished, which keeps the two requests in order.
			commandManager.sendRequest(this, new int[]{5016});
			break;
		}
	}
}
