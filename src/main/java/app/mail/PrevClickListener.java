/*
 * On click, plays sound 0, calls goBack on the detail window's frame, then asks the parent window
 * to reply, passing the shown mail's sender and subject.
 */
package app.mail;

import android.view.View;

import app.ui.util.SoundPlayer;

public class PrevClickListener implements View.OnClickListener {

	public final MailDetailWindow window;

	public PrevClickListener(final MailDetailWindow detailWindow) {
		this.window = detailWindow;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		MailDetailWindow.getFrame(window).goBack();
		MailDetailWindow.getParentWindow(window).replyMail(MailDetailWindow.getMailDetail(window).sender,
				MailDetailWindow.getMailDetail(window).subject);
	}

}
