/*
 * Sends the alert query, protocol 20008, and routes its reply to a SenderCallback. sendRequest
 * sets three parameters on the 20008 object, the first always 1, and sends its command id with
 * this sender as listener.
 */
package app.bravito;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.AlertQuery;

/**
 * 取得军情信息。
 * 
 *
 */
public class AlertDataSender implements CommandListener {
	public SenderCallback callback;;
	
	/**
	 * 取得军情信息。
	 * 
	 * @param callback SenderCallback。
	 */
	public AlertDataSender(SenderCallback callback) {
		this.callback = callback;
	}

	/**
	 * 取得军情信息。
	 */
	public void send(byte allUpdates, int timeLimit) {
		sendRequest(allUpdates, timeLimit);
	}

	/**
	 * 取得军情信息。
	 * 
	 * @param timeLimit 时间限制
	 */
	public final void sendRequest(byte allUpdates, int timeLimit) {
		AlertQuery command = (AlertQuery)GameProtocolUtil.getInstance().createProtocol(20008);
		command.setParams((byte) 1, allUpdates, timeLimit);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{command.commandId});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Only 20008 replies are handled. Result code 1 calls onRefresh, and any other code calls
		// onError with the server message.
		if (command.commandId == 20008) {
			if (command.resultCode == 1) {
				callback.onRefresh();
			} else {
				callback.onError(command.resultMessage);
			}
		}
	}
}
