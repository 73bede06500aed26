/*
 * Sends command 24002 for the sender of the mail shown in a MailDetailWindow: on click it plays
 * sound 0, stores a new 24002 TargetPlayerInfo in the window as its claim result, sets the mail's
 * senderId on it, shows loading and sends with the window as the listener.
 */
package app.mail;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.player.TargetPlayerInfo;
import app.ui.util.SoundPlayer;

public class SendClickListener implements View.OnClickListener {

	public final MailDetailWindow window;

	public SendClickListener(final MailDetailWindow detailWindow) {
		window = detailWindow;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		MailDetailWindow.setClaimResult(window, (TargetPlayerInfo) GameProtocolUtil.getInstance()
				.createProtocol(24002));
		MailDetailWindow.getClaimResult(window).setPlayerId(MailDetailWindow.getMailDetail(window).senderId);
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(window,
				new int[] { 24002 });
	}
}
