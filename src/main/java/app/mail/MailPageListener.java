/*
 * Handles a page picked on the bottom bar: it sets that page for the current mail type and sends
 * list command 9001, and MailWindow receives the reply.
 */
package app.mail;

import app.command.GameProtocolUtil;
import app.ui.anim.PageBottomBar;
import com.belleria.war2victory.activity.GameActivity;

public class MailPageListener implements PageBottomBar.OnPageChangeListener {

	public final MailWindow window;

	public MailPageListener(MailWindow mailWindow) {
		window = mailWindow;
	}

	@Override
	public void onPageChanged(final int newPage) {
		// claiming blocks a second request until MailWindow.onCmmandFinished clears it after the
		// 9001 reply.
		if (window.mailData.claiming) {
			return;
		}

		window.mailData.claiming = true;
		GameActivity.GAME_ACT.showLoading();

		final byte type = MailTabWindow.currentMailType;
		window.mailData.mailListData.setPage(type, newPage);
		GameProtocolUtil.getInstance().sendRequest(window,
				new int[] { 9001 });
	}
}
