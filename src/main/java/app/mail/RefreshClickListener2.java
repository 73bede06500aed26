package app.mail;

import android.view.View;

public class RefreshClickListener2 implements View.OnClickListener {

	public final MailDetailWindow window;

	public RefreshClickListener2(final MailDetailWindow detailWindow) {
		window = detailWindow;
	}

	@Override
	public void onClick(View v) {
		// Same action as ReplyClickListener: asks the detail window to delete the mail.
		window.deleteMail();
	}
}
