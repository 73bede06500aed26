/*
 * Handles a click in the treasure sort popup. It stores the sort, sets both panel flags and sends
 * 12005 to be answered to the panel. It then closes the popup and shows loading.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import app.command.GameProtocolUtil;

/**
 * Sort option with data type code 41.
 */
public class TimeDescendingSortListener implements OnClickListener {

	public final TreasureListFragment panel;

	public TimeDescendingSortListener(TreasureListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// Same middle value 4 as TimeAscendingSortListener; the last argument 1 gives code 41.
		panel.treasureData
				.setSort(
						1,
						4, 1);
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
