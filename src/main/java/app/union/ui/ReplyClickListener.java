/*
 * Switches the AllianceDefencePage to mode 1 by storing the mode on the page, showing the loading
 * indicator and sending a DefenceModeRequest (protocol 14018) that carries it.
 */
package app.union.ui;

import android.view.View;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.legion.DefenceModeRequest;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class ReplyClickListener implements View.OnClickListener {
	public final AllianceDefencePage owner;

	public ReplyClickListener(AllianceDefencePage host) {
		owner = host;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)0);
		// The mode is written to the page before the request is built, so the page already holds
		// the requested value while the response is pending.
		owner.mode = (byte)1;
		GameActivity.GAME_ACT.showLoading();
		DefenceModeRequest req = (DefenceModeRequest) GameProtocolUtil
				.getInstance().createProtocol(14018);
		req.setMode(owner.mode);
		GameProtocolUtil.getInstance().sendRequest(owner, new BaseCommand[]{req});
	}
}
