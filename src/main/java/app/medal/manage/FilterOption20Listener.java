package app.medal.manage;

import android.view.View;

import app.command.GameProtocolUtil;

public class FilterOption20Listener implements View.OnClickListener {

	public final MedalPage panel;
	
	public FilterOption20Listener(MedalPage panel) {
		this.panel = panel;
	}
	
	/**
	 * Requeries from page 1 with sort value 20, closes the popup, and shows loading until the
	 * panel gets the reply.
	 */
	@Override
	public void onClick(View v) {
		MedalPage.getMedalData(panel).setSortedQuery((byte) 1, MedalPage.getMedalId(panel), 1,
				(byte) 20);
		GameProtocolUtil.getInstance().sendRequest(panel, new int[] { 12012 });
		MedalPage.getSortPopup(panel).dismiss();
		MedalPage.getHostContext(panel).showLoading();
	}
}
