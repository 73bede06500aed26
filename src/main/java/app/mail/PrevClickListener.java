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
		// Hides the dialog first, then hands the shown mail's name and title to the parent
		// window's replyMail.
		MailDetailWindow.getDialogManager(window).hide();
		MailDetailWindow.getParentWindow(window).replyMail(MailDetailWindow.getDetailData(window).name,
				MailDetailWindow.getDetailData(window).title);
	}

}
