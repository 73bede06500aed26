/*
 * Handles the reply to the award request: it hides the loading overlay, then on result code 1
 * opens an OfficerBoostDialog built from the clicked panel's owner and officer type, and otherwise
 * toasts the server's message.
 */
package app.game.officer.click;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;
import com.belleria.war2victory.activity.GameActivity;

public class AwardResultListener implements CommandListener {

	public final AwardButtonListener source;
	
	public AwardResultListener(AwardButtonListener source){
		this.source = source;
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Hidden before branching, so neither outcome leaves the overlay showing.
		GameActivity.GAME_ACT.hidenLoading();
		if (command.resultCode == 1) {
			OfficerBoostDialog dialog = new OfficerBoostDialog(source.owner.owner,
					source.owner.officerType);
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(dialog);
		} else {
			MainUi.getInstance().animToast.show(command.resultMessage);
		}
	}
}
