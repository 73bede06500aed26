/*
 * Plays sound 0 on a click of the conscribe button in an officer info window, then calls that
 * window's conscribe method, which builds and submits the request.
 */
package officer.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 招募武将按钮的点击监听器
 */
public class ConscribeClickListener implements android.view.View.OnClickListener {

	public final OfficerInfoWindow officerWindow;

	public ConscribeClickListener(OfficerInfoWindow officerWindow) {
		this.officerWindow = officerWindow;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		officerWindow.conscribe();
	}

}
