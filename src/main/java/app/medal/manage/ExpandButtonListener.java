/*
 * Guards the medal upgrade: after the click sound it reads the upgrade level from the
 * protocol-12012 MedalListResponse, then either refuses or asks for confirmation, and
 * UpdateButtonListener sends the request only once the user confirms.
 */
package app.medal.manage;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.treasure.MedalListResponse;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import app.mainui.MainUi;
import com.belleria.war2victorylib.R;

public class ExpandButtonListener implements View.OnClickListener {

	public final MedalManagePage manage;

	public ExpandButtonListener(MedalManagePage manage) {
		this.manage = manage;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		MedalListResponse detail = (MedalListResponse) GameProtocolUtil.getInstance().createProtocol(12012);
		
		// Any level of 20 or more is refused: 19 opens the confirmation, while 20 or 25 shows the
		// medalbar_cant_update toast.
		if(detail.getUpgradeLevel() >= 20) {
			MainUi.getInstance().animToast.show(R.string.medalbar_cant_update);
		} else {
			DialogHelper.showConfirmMessage(manage.summary, new UpdateButtonListener(this), null);
		}
	}
}
