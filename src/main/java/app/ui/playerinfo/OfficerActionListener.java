/*
 * Click handler for an officer slot row that plays a click sound and then acts on the slot's
 * state.
 */
package app.ui.playerinfo;

import android.view.View;

import app.mainui.MainUi;
import app.command.GameProtocolUtil;
import app.command.player.DismissCommand;
import app.command.player.OfficerSlot;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

public class OfficerActionListener implements View.OnClickListener {
	public final OfficerSlot target;
	public final TitleWindow.TitleAdapter owner;
	
	public OfficerActionListener(TitleWindow.TitleAdapter owner, OfficerSlot target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		
		// State 1 sends dismiss request 1025 at once with slot -1; state 2 only toasts the slot
		// message; any other state shows the message in a dialog whose confirm runs
		// DismissOfficerListener with this slot's own id.
		if (target.state == 1) {
			owner.titleWindow.activity.showLoading();
			DismissCommand header = (DismissCommand)GameProtocolUtil.getInstance().createProtocol(1025);
			header.setSlot(-1);
			GameProtocolUtil.getInstance().sendRequest(owner.titleWindow, new int[]{1025});
		} else if (target.state == 2) {
			MainUi.getInstance().animToast.show(target.message);
		} else {
			DialogHelper.showSimpleMessage(target.message, new DismissOfficerListener(this));
		}
	}

}
