package app.medal.manage;

import android.view.View;

import app.command.GameProtocolUtil;

public class FilterOption10Listener implements View.OnClickListener {

	public final MedalPage panel;
	
	public FilterOption10Listener(MedalPage panel) {
		this.panel = panel;
	}
	
	/**
	 * Requeries from page 1 with sort value 10, closes the popup, and shows loading until the
	 * panel gets the reply.
	 */
	@Override
	public void onClick(View v) {
		MedalPage.getMedalData(panel).setSortedQuery((byte) 1, MedalPage.getMedalId(panel), 1,
				(byte) 10);
		GameProtocolUtil.getInstance().sendRequest(panel, new int[] { 12012 });
		MedalPage.getSortPopup(panel).dismiss();
		MedalPage.getDialogActivity(panel).showLoading();
	}
}
