/*
 * Shows loading and fetches 14014; once the reply arrives it opens a CapitalLevelPage built with
 * listener and then hides loading.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.ui.window.BaseWindow;
import app.union.ui.CapitalLevelPage;

public class OpenCapitalLevelCommand extends CommandBase {

	public final BaseWindow listener;
	
	public OpenCapitalLevelCommand(BaseWindow listener) {
		this.listener = listener;
	}
	
	@Override
	public void execute() {
		// Same effect as super.execute(). No parameters are set, because 14014 is sent as is.
		activity.showLoading();
		commandManager.sendRequest(this , new int[]{14014});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 14014:
			CapitalLevelPage window = new CapitalLevelPage(listener);
			windowManager.showWindow(window);
			activity.hidenLoading();
			break;
		}
	}
}
