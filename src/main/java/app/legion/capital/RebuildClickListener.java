/*
 * Asks the player to confirm a rebuild. On click it plays sound 0, then shows a
 * RebuildConfirmDialog that states the rebuild cost and whose primary button sends the request.
 */
package app.legion.capital;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class RebuildClickListener implements View.OnClickListener {
	
	public final CapitalRebuildWindow window;

	public RebuildClickListener(CapitalRebuildWindow window) {
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		RebuildConfirmDialog dialog = new RebuildConfirmDialog(this, CapitalRebuildWindow.getActivity(window));
		String confirmRebuildTip = CapitalRebuildWindow.getActivity(window).getString(R.string.V24S2009);
		// V24S2009 is used as a format string with one argument, the cost read from the window's
		// 14010 response.
		dialog.setMessage(String.format(confirmRebuildTip, CapitalRebuildWindow.getRebuildInfo(window).rebuildCost));
		dialog.setPrimaryButtonState(R.string.S10470);
		dialog.setDangerButtonState(R.string.S10471);
		AlertManager.show(GameActivity.GAME_ACT, dialog);
	}
}
