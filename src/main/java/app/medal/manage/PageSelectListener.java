/*
 * Bottom-bar page handler: on a page change, it re-queries the panel's medals with tab type 1 for
 * the chosen page and sends 12012 with the panel as listener.
 */
package app.medal.manage;

import app.command.GameProtocolUtil;
import app.ui.anim.PageBottomBar;

public class PageSelectListener implements PageBottomBar.OnPageChangeListener {

	public final MedalPage panel;
	
	public PageSelectListener(MedalPage panel) {
		this.panel = panel;
	}
	
	@Override
	public void onPageChanged(int newPage) {
		panel.medalData.setQuery((byte) 1, panel.medalId, newPage);
		GameProtocolUtil.getInstance().sendRequest(panel, new int[] { 12012 });
	}
}
