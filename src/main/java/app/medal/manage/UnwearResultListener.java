/*
 * Follows the unwear-all request to its end. A 12004 reply with result code 1 triggers a list
 * request whose 12012 reply comes back here, reloads the page and hides loading; a failed 12004
 * hides loading and toasts the message.
 */
package app.medal.manage;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;

public class UnwearResultListener implements CommandListener {

	public final MedalManagePage manage;

	public UnwearResultListener(MedalManagePage manage) {
		this.manage = manage;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
			case 12004:
				if (command.resultCode == 1) {
					manage.requestMedalList(this);
				} else {
					GameActivity.GAME_ACT.hidenLoading();
					MainUi.getInstance().animToast.show(command.resultMessage);
				}
				
				break;

			case 12012:
				manage.onShow();
				GameActivity.GAME_ACT.hidenLoading();
				break;
		}
	}
}
