/*
 * When the mail list finishes loading, opens mail for the held MailIcon through
 * MailIcon.openMailFrom with 0 as second argument.
 */
package ui.mainui.toolbar;

import com.belleria.war2victory.game.ui.mainui.toolbar.MailIcon;

import app.mail.MailListLoader;

public class MailIconCallback implements MailListLoader.OnDoneListener {

	public final MailIcon mailIcon;

	public MailIconCallback(final MailIcon mailIcon) {
		this.mailIcon = mailIcon;
	}

	@Override
	public void onDone() {
		MailIcon.openMailFrom(mailIcon, 0);
	}

}
