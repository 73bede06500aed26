/*
 * Shows loading and fetches 5032; on the reply it hides loading and opens a ChangeMasterPage with
 * listener and level.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.ui.window.BaseWindow;
import app.union.ui.ChangeMasterPage;

public class OpenChangeMasterCommand extends CommandBase {

	public final BaseWindow listener;
	/**
	 * Not sent to the server; it is only passed on to ChangeMasterPage.
	 */
	public final int level;
	
	public OpenChangeMasterCommand(BaseWindow listener, int level) {
		this.listener = listener;
		this.level = level;
	}
	
	@Override
	public void execute() {
		activity.showLoading();
		commandManager.sendRequest(this , new int[]{5032});
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 5032:
			activity.hidenLoading();
			ChangeMasterPage window = new ChangeMasterPage(listener, level);
			windowManager.showWindow(window);
			break;
		}
	}
}
