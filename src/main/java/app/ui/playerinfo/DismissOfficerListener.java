/*
 * Confirm action of the dismissal dialog opened by OfficerActionListener: shows loading and sends
 * request 1025 for the target slot's id, reporting back to the owning TitleWindow.
 */
package app.ui.playerinfo;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.player.DismissCommand;

public class DismissOfficerListener implements View.OnClickListener {
	public final OfficerActionListener owner;
	
	public DismissOfficerListener(OfficerActionListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.titleWindow.activity.showLoading();
		DismissCommand header = (DismissCommand)GameProtocolUtil.getInstance().createProtocol(1025);
		header.setSlot(owner.target.slotId);
		GameProtocolUtil.getInstance().sendRequest(owner.owner.titleWindow, new int[]{1025});
	}

}
