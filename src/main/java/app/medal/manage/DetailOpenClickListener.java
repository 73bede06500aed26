/*
 * Opens a name search dialog on click: builds a FindByNameView in mode 0 for the medal page's
 * activity, sets the page as its player target so a chosen result goes back to it, and shows it
 * through AlertManager.
 */
package app.medal.manage;

import android.view.View;

import alert.AlertManager;
import app.ui.search.FindByNameView;

public class DetailOpenClickListener implements View.OnClickListener {

	public final MedalPage panel;
	
	public DetailOpenClickListener(MedalPage panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		FindByNameView searcher = new FindByNameView(panel.activity, 0);
		searcher.setPlayerTarget(panel);
		AlertManager.show(panel.activity, searcher);
	}
}
