/*
 * Handles taps on the officer image of a StratagemSendWindow: a click sound plays first, then the
 * window's send is triggered.
 */
package app.ui.stratagem;

import android.view.View;

import app.ui.util.SoundPlayer;

public class OfficerImageClickListener implements View.OnClickListener {
	public final StratagemSendWindow stratagemSendWindow;

	public OfficerImageClickListener(StratagemSendWindow page) {
		this.stratagemSendWindow = page;
	};

	@Override
	public void onClick(View v) {
		// Kind 0 selects the default button sound in SoundPlayer.
		SoundPlayer.play((byte) 0);
		// Tapping the officer image sends the stratagem, exactly like the handover button.
		StratagemSendWindow.triggerSend(stratagemSendWindow);
	}

}
