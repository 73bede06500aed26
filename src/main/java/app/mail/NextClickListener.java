/*
 * On click, plays sound 0, calls goBack on the detail window's frame, then asks the parent window
 * to send a mail filled with the shown mail's subject and content.
 */
package app.mail;

import android.view.View;

import app.ui.util.SoundPlayer;

public class NextClickListener implements View.OnClickListener {

	public final MailDetailWindow window;

	public NextClickListener(final MailDetailWindow detailWindow) {
		this.window = detailWindow;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		MailDetailWindow.getFrame(window).goBack();
		MailDetailWindow.getParentWindow(window).sendMail(MailDetailWindow.getMailDetail(window).subject,MailDetailWindow.getMailDetail(window).content);
	}
}
