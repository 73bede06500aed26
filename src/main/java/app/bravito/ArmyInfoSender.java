/*
 * Requests one army's details with protocol 14017 and reports to an AlertViewCallback. send
 * records the army id and accepts only request type 1. The reply calls onInfoLoaded on result code
 * 1, or showError with the server message otherwise.
 */
package app.bravito;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.ArmyDetailCommand;
/**
 * 取得军情详细信息。
 * 
 *
 */
public class ArmyInfoSender implements CommandListener {
	public final AlertViewCallback callback;
	public final Context context;
	
	public long armyId;
	
	public ArmyInfoSender(Context context, AlertViewCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	public void send(int requestType, long armyId) {
		this.armyId = armyId;
		switch (requestType) {
			case 1: {
				sendRequest(armyId);
				break;
			}
			default : {
				// Any other request type throws before anything is sent.
				throw new IllegalArgumentException("ArmyInfoSender infoType illegal.");
			}
		}
	}
	
	public final void sendRequest(long armyId) {
		ArmyDetailCommand command = (ArmyDetailCommand)GameProtocolUtil.getInstance().createProtocol(14017);
		command.setArmyId(armyId);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{command.commandId});
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// A reply for a different command id is reported as an error with the S50136 text rather
		// than ignored.
		if (command.commandId != 14017) {
			callback.showError(context.getText(R.string.S50136).toString());
			return;
		}
		
		if (command.resultCode == 1) {
			callback.onInfoLoaded();		
		} else {
			callback.showError(command.resultMessage);
		}
	}
}
