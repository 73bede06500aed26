/*
 * Listener for the stratagem send request. When the command finishes, it ends the loading
 * indicator and opens a new StratagemPage over the sending window, without inspecting the command.
 */
package app.ui.stratagem;

import app.command.BaseCommand;
import app.command.CommandListener;

import com.belleria.war2victory.activity.GameActivity;

public class SendStratagemCallback implements CommandListener {

	public final StratagemSendWindow window;

	public SendStratagemCallback(StratagemSendWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		GameActivity.GAME_ACT.hidenLoading();
		StratagemPage page = new StratagemPage(window);
		StratagemSendWindow.getGameActivity(window).mGameWindowManager.showWindow(page);
	}
}
