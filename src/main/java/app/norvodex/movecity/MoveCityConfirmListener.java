/*
 * When clicked, opens the same ActionConfirmDialog that MoveCityPanel's apply button can show
 * directly. It takes the activity and the current selected index from the panel through the
 * panel's static accessors.
 */
package app.norvodex.movecity;

import android.view.View;

import alert.AlertManager;

public class MoveCityConfirmListener implements View.OnClickListener {

	public final MoveCityPanel.SpeedupClickListener owner;
	
	public MoveCityConfirmListener(MoveCityPanel.SpeedupClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// 弹出提示框
	    ActionConfirmDialog dialog = new ActionConfirmDialog(MoveCityPanel.getGameActivity(owner.panel), MoveCityPanel.getSelectedIndex(owner.panel));
	    AlertManager.show(MoveCityPanel.getGameActivity(owner.panel), dialog);
	}
}
