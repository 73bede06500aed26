/*
 * Turns the filter view's selections into sort arguments and applies them to medalPanel if set,
 * otherwise to playerState. It then closes the filter frame and shows loading.
 */
package app.medal.manage;

import android.view.View;

import app.command.GameProtocolUtil;

public class SortClickListener implements View.OnClickListener {

	public final MedalFilterView owner;

	public SortClickListener(MedalFilterView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int id;
		int sortProperty = -1;
		int sortIndex = -1;
		// Attribute indexes map to sort indexes with a gap: 0 gives 1 and 5 gives 6, but 6 gives
		// 8, while -1 (nothing selected) stays -1.
		if (owner.selectedAttributeIndex >= 6) {
			sortIndex = owner.selectedAttributeIndex + 2;
		} else if (owner.selectedAttributeIndex != -1) {
			sortIndex = owner.selectedAttributeIndex + 1;
		}
		if (owner.selectedUnitIndex != -1) {
			sortProperty = owner.unitIds[owner.selectedUnitIndex];
		}
		if (owner.medalPanel != null) {
			owner.medalPanel.sortMedals(sortProperty, sortIndex);
			id = 12012;
			// medalPanel is passed as the listener too, so it receives the 12012 reply.
			GameProtocolUtil.getInstance().sendRequest(owner.medalPanel, new int[]{id});
		} else if (owner.playerState != null) {
			owner.playerState.sortBy(sortProperty, sortIndex);
		}
		owner.frame.goBack();
		owner.activity.showLoading();
	}
}
