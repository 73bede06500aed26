/*
 * Starts a request on click: after the click sound it shows the loading overlay and sends protocol
 * 8007 as a BuffDataList of type 1, leaving the reply to AwardResultListener.
 */
package app.game.officer.click;

import android.view.View;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.buff.BuffDataList;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class AwardButtonListener implements View.OnClickListener {

	public final OfficerPanel owner;
	
	public AwardButtonListener(OfficerPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// click sound
		SoundPlayer.play((byte) 0);

		// The overlay stays up until AwardResultListener hides it when the reply arrives.
		GameActivity.GAME_ACT.showLoading();
		BuffDataList command = (BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007);
		command.setType(1);
		GameProtocolUtil.getInstance().sendRequest(new AwardResultListener(this), new BaseCommand[]{command});
	}
}
