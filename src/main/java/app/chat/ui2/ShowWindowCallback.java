/*
 * Runs when MailListLoader finishes for a MailSendClickListener. It hides loading and builds a
 * MailTabWindow on the player popup's ChatPanel. The selected player's rawText goes to its
 * showMessage, and the window is then shown through the game window manager.
 */
package app.chat.ui2;

import com.belleria.war2victory.activity.GameActivity;

import app.mail.MailListLoader;
import app.mail.MailTabWindow;

public class ShowWindowCallback implements MailListLoader.OnDoneListener{
	
	public final MailSendClickListener owner;

	public ShowWindowCallback(MailSendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDone() {
		GameActivity.GAME_ACT.hidenLoading();
		MailTabWindow window = new MailTabWindow(ChatPlayerPopup.getChatPanel(owner.popup), false, "");
		window.showMessage(ChatPlayerPopup.getPlayer(owner.popup).rawText);
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(window);
	}
}
