/*
 * Click handler that builds the sort popup the first time, when sortPopupView is still null, then
 * shows it on every click.
 */
package app.medal.manage;

import android.view.View;

public class PanelUpdateClickListener implements View.OnClickListener {

	public final MedalPage panel;
	
	public PanelUpdateClickListener(MedalPage panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		if (panel.sortPopupView == null) {
			panel.showSortPopup();
		}
		panel.showPopupAt();
	}
}
