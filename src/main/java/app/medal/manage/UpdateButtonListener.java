/*
 * Runs when the upgrade confirmation is accepted: it shows loading and sends protocol 12002 as a
 * MedalUpdateCommand for the managing page's player, with UpdateResultListener handling the reply.
 */
package app.medal.manage;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.treasure.MedalUpdateCommand;
import com.belleria.war2victory.activity.GameActivity;

public class UpdateButtonListener implements View.OnClickListener {

	public final ExpandButtonListener expand;

	public UpdateButtonListener(ExpandButtonListener expand) {
		this.expand = expand;
	}

	@Override
	public void onClick(View v) {
		GameActivity.GAME_ACT.showLoading();
		MedalUpdateCommand command = (MedalUpdateCommand) GameProtocolUtil.getInstance()
				.createProtocol(12002);
		command.setPlayerId(expand.manage.playerId);

		// Loading is left up across this request and the follow-up list request.
		GameProtocolUtil.getInstance().sendRequest(new UpdateResultListener(this), new int[]{command.commandId});
	}

}
