package app.mail;

import android.view.View;

public class ReplyClickListener implements View.OnClickListener {

	public final MailDetailWindow window;

	public ReplyClickListener(final MailDetailWindow detailWindow) {
		window = detailWindow;
	}

	@Override
	public void onClick(View v) {
		// Same action as RefreshClickListener2: asks the detail window to delete the mail.
		window.deleteMail();
	}
}
