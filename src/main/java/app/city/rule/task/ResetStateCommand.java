/*
 * Sends 5022 without parameters, then 1017 and 5001. The 5001 reply hides loading, returns to the
 * root window, refreshes it and shows a toast.
 */
package app.city.rule.task;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.mainui.MainUi;

public class ResetStateCommand extends CommandBase {
	
	@Override
	public void execute() {
		super.execute();
		commandManager.sendRequest(this , new int[]{5022});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 5001:
			activity.hidenLoading();
			// Going to root first means the following refresh applies to the root window.
			windowManager.goToRoot();
			windowManager.refreshCurrentWindow();
			MainUi.getInstance().animToast.show(R.string.S09690);
			break;
		case 5022:
			commandManager.sendRequest(this, new int[]{1017 , 5001});
			break;
		}
	}
}
