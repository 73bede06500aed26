/*
 * Sends command 9008 for the mail shown in a MailDetailWindow: on click it shows loading, sets
 * that mail's id on a new 9008 protocol object, and sends 9008 with the detail window as the
 * listener for the reply.
 */
package app.mail;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.mail.MailRequest;

public class RequestClickListener implements View.OnClickListener {

	public final MailDetailWindow window;

	public RequestClickListener(final MailDetailWindow detailWindow) {
		this.window = detailWindow;
	}

	@Override
	public void onClick(View v) {
		MailDetailWindow.getActivity(this.window).showLoading();
		final MailRequest mailRequest = (MailRequest) GameProtocolUtil
				.getInstance().createProtocol(9008);
		mailRequest.setRequest(MailDetailWindow.getMailDetail(this.window).mailId);

		GameProtocolUtil.getInstance().sendRequest(this.window,
				new int[] { 9008 });
	}
}
