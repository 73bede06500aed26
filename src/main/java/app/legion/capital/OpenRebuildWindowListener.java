/*
 * Opens a new capital rebuild window through the window manager of an existing window's activity.
 * CapitalRebuildWindow attaches this listener to the message it shows after its 14010 reply.
 */
package app.legion.capital;

import android.view.View;

public class OpenRebuildWindowListener implements View.OnClickListener {

	public final CapitalRebuildWindow window;
	
	public OpenRebuildWindowListener(CapitalRebuildWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		CapitalRebuildWindow capitalRebuildWindow = new CapitalRebuildWindow();
		CapitalRebuildWindow.getActivity(window).mGameWindowManager.showWindow(capitalRebuildWindow);
	}

}
