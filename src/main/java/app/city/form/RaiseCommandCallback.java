package app.city.form;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;
import com.belleria.war2victory.activity.GameActivity;

/**
 * Handles the reply of the buff list command: on success opens the population raise page,
 * otherwise shows the error message.
 */
public class RaiseCommandCallback implements CommandListener {
	public final PopulationRaiseListener owner;

	/**
	 * Constructs a callback for the owner of the listener.
	 * 
	 * @param o The owner of the listener.
	 */
	public RaiseCommandCallback(PopulationRaiseListener o) {
		owner = o;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Replies to other commands are ignored. The loading indicator shown by
		// PopulationRaiseListener is hidden only when the 8007 reply arrives.
		if (command.commandId == 8007) {
			GameActivity.GAME_ACT.hidenLoading();

			// Only resultCode 1 opens the raise page. Any other code shows resultMessage in the
			// message bar.
			if (command.resultCode == 1) {
				PopulationRaisePage dialog = new PopulationRaisePage(owner.panel);
				ResourceInfoPanel.getFrame(owner.panel).showWindow(dialog);
			} else {
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
		}
	}

}
