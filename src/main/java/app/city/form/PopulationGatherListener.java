package app.city.form;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 采集事件监听器
 * 
 */
public class PopulationGatherListener implements View.OnClickListener {

	public final ResourceInfoPanel panel;

	/**
	 * Creates the listener for the given resource panel.
	 * 
	 * @param dialog Resource information panel.
	 */
	public PopulationGatherListener(ResourceInfoPanel dialog) {
		panel = dialog;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// The charity page opens over the resource panel's host window, not over the panel itself.
		PopulationCharityPage dialog = new PopulationCharityPage(panel);
		ResourceInfoPanel.getFrame(panel).showWindow(dialog);
	}

}
