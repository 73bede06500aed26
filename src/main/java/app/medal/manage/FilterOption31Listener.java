/*
 * Applies sort popup option 31: sets the 12012 query to page 1 of the panel's medal id with empty
 * text, both -1 slots and type 31, sends it with the panel as listener, then closes the popup and
 * shows loading.
 */
package app.medal.manage;

import android.view.View;

import app.command.GameProtocolUtil;

public class FilterOption31Listener implements View.OnClickListener {

	public final MedalPage panel;
	
	public FilterOption31Listener(MedalPage panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		panel.medalData.setFilteredQuery((byte) 1, panel.medalId, 1, "", -1, -1,
				(byte) 31);
		GameProtocolUtil.getInstance().sendRequest(panel, new int[] { 12012 });
		panel.sortPopup.dismiss();
		panel.activity.showLoading();
	}
}
