/*
 * Completes the upgrade started by UpdateButtonListener in two steps. A 12002 reply with result
 * code 1 requests the medal list with this same listener. The 12012 reply then hides loading and
 * either reloads the page with a success toast or shows the server message.
 */
package app.medal.manage;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class UpdateResultListener implements CommandListener {

	public final UpdateButtonListener button;
	
	public UpdateResultListener(UpdateButtonListener button) {
		this.button = button;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
			case 12002:
				// reload medal-manage window
				if (command.resultCode == 1) {
					// Loading is not hidden here; the 12012 case hides it once the list arrives.
					button.expand.manage.requestMedalList(this);
				} else {
					GameActivity.GAME_ACT.hidenLoading();
					MainUi.getInstance().animToast.show(command.resultMessage);
				}

				break;

			case 12012:
				GameActivity.GAME_ACT.hidenLoading();
				if (command.resultCode == 1) {
					button.expand.manage.onShow();
					MainUi.getInstance().animToast.show(R.string.medal_exp_success);
				} else {
					MainUi.getInstance().animToast.show(command.resultMessage);
				}
				break;
		}
	}
}
