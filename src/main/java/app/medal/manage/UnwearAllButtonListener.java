/*
 * Plays the click sound and hands the click to the page's unwearAll, which shows loading and sends
 * the request.
 */
package app.medal.manage;

import android.view.View;

import app.ui.util.SoundPlayer;

public class UnwearAllButtonListener implements View.OnClickListener {

	public final MedalManagePage manage;

	public UnwearAllButtonListener(MedalManagePage manage) {
		this.manage = manage;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		manage.unwearAll();
	}

}
