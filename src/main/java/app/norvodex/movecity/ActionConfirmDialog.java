/*
 * Asks the player to confirm an action, then sends request 2025 with the stored action id.
 * CityLocateListener handles the replies and hides the loading indicator that this click shows.
 */
package app.norvodex.movecity;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.city.ActionCommand;
import app.share.coordinate.AlertView;

public class ActionConfirmDialog extends AlertView {
	public final int actionId;

	public ActionConfirmDialog(Context context, int actionId) {
		super(context);
		this.actionId = actionId;
		
		setMessage(context.getString(R.string.S10946)+"\n"+context.getString(R.string.S10947));
		setPrimaryButtonState(R.string.S10948);
		setDangerButtonState(R.string.S10129);
	}
	
	@Override
	public void onPrimaryClick() {
		GameActivity.GAME_ACT.showLoading();
		ActionCommand cmd = (ActionCommand) GameProtocolUtil.getInstance()
				.createProtocol(2025);
		// The id goes onto the command object from createProtocol(2025) before the 2025 request is
		// sent.
		cmd.setActionId(actionId);
		GameProtocolUtil.getInstance().sendRequest(new CityLocateListener(this), new int[]{2025});
	}
}
