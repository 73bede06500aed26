/*
 * Handles a click in the treasure sort popup. It stores the sort on the panel's data, sets both
 * flags and sends 12005 with the panel as receiver. It then closes the popup and shows loading.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import app.command.GameProtocolUtil;

/**
 * Sort option with data type code 30.
 */
public class ResetAscendingSortListener implements OnClickListener {

	public final TreasureListFragment panel;

	public ResetAscendingSortListener(TreasureListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// Code 30 is split into the last two arguments, 3 and 0.
		panel.treasureData.setSort(
				1,
				3, 0);
		// Flags are set before the request, so they are already in place when the panel gets the
		// reply.
		panel.needReload = true;
		panel.sortChanged = true;

		GameProtocolUtil.getInstance().sendRequest(panel,
				new int[] { 12005 });
		panel.sortPopup.dismiss();
		panel.activity.showLoading();
	}

}
