/*
 * Click handler for the officer handover icon. It plays sound 0, then sends the stratagem request
 * through the window.
 */
package app.ui.stratagem;

import android.view.View;

import app.ui.util.SoundPlayer;

public class HandoverClickListener implements View.OnClickListener {

	public final StratagemSendWindow page;

	public HandoverClickListener(StratagemSendWindow page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		StratagemSendWindow.triggerSend(page);
	}
}
