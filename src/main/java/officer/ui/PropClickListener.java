/*
 * Plays sound 1 on a click of the prop button, then builds a PropIntroduceWindow using the officer
 * window's activity as context and the officer window as parent. It shows that window through the
 * activity's window manager.
 */
package officer.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 道具点击监听器
 */
public class PropClickListener implements android.view.View.OnClickListener {

	public final OfficerInfoWindow officerWindow;

	public PropClickListener(OfficerInfoWindow officerWindow) {
		this.officerWindow = officerWindow;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		PropIntroduceWindow propWindow = new PropIntroduceWindow(OfficerInfoWindow.getActivity(officerWindow), officerWindow);
		OfficerInfoWindow.getActivity(officerWindow).mGameWindowManager.showWindow(propWindow);
	}

}
