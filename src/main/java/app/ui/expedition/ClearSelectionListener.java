/*
 * Click handler that plays sound 0, reports that nothing was chosen by passing null to the
 * dialog's horn manager, and then takes the frame back.
 */
package app.ui.expedition;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ClearSelectionListener implements View.OnClickListener {

	public final HornUseDialog window;
	
	public ClearSelectionListener(HornUseDialog window) {
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		
		window.hornManager.onResult(null);
		
		window.frame.goBack();
	}

}
