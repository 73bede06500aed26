/*
 * Sends 5043 with value and branches on the result code. Code 1 chains 1005 and 5062, and the 1005
 * reply calls chatEntity.requestQueue and shows a message whose button opens the city.
 */
package app.city.rule.task;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.UnitOrderCommand;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;

public class ChatSendCommand extends CommandBase {
	
	public int value;
	
	public ChatSendCommand(int value) {
		super();
		this.value = value;
	}

	@Override
	public void execute() {
		super.execute();
		((UnitOrderCommand)GameProtocolUtil.getInstance().createProtocol(5043)).setValue(value);
		// sendRequest is given only ids, so value is set on the 5043 object before this call.
		commandManager.sendRequest(this , new int[]{5043});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 5043:
			int code = command.resultCode;
			// Codes other than 1 end the chain: code 2 shows a fixed string, and any other code,
			// such as 3, shows the server's message.
			if (code == 1) {
				commandManager.sendRequest(this, new int[]{1005, 5062});
			} else if (code == 2) {
				activity.hidenLoading();
				windowManager.refreshCurrentWindow();
				MainUi.getInstance().animToast.show(R.string.nv01s193);
			} else {
				activity.hidenLoading();
				windowManager.refreshCurrentWindow();
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
			break;
		case 1005:
			activity.chatEntity.requestQueue((byte) 0, 1, false);
			DialogHelper.showMessageRes(R.string.nv01s196, new ActionClickListener(this));
			break;
		}
	}
}
