package app.medal.manage;

import android.view.View;

import app.command.GameProtocolUtil;

public class SortClickListener implements View.OnClickListener {

	public final SortPanel owner;

	public SortClickListener(SortPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int id;
		int sortProperty = -1;
		int sortIndex = -1;
		// Index mapping: -1 stays -1, 0..5 become 1..6, and 6 and above skip one value (6 becomes
		// 8, 7 becomes 9).
		if (SortPanel.getSortIndex(owner) >= 6) {
			sortIndex = SortPanel.getSortIndex(owner) + 2;
		} else if (SortPanel.getSortIndex(owner) != -1) {
			sortIndex = SortPanel.getSortIndex(owner) + 1;
		}
		// The property stays -1 when nothing is selected.
		if (SortPanel.getSelectedIndex(owner) != -1) {
			sortProperty = SortPanel.getSortValues(owner)[SortPanel.getSelectedIndex(owner)];
		}
		// The page takes precedence over the callback. The page is also the 12012 listener, so its
		// reply handler refreshes and hides the loading indicator.
		if (SortPanel.getSortPage(owner) != null) {
			SortPanel.getSortPage(owner).sortMedals(sortProperty, sortIndex);
			id = 12012;
			GameProtocolUtil.getInstance().sendRequest(SortPanel.getSortPage(owner), new int[]{id});
		} else if (SortPanel.getSortCallback(owner) != null) {
			SortPanel.getSortCallback(owner).sort(sortProperty, sortIndex);
		}
		SortPanel.getSortWindow(owner).dismiss();
		SortPanel.getHostActivity(owner).showLoading();
	}
}
