/*
 * Sends 5026 with a single byte. On the reply it copies the returned allyId onto the 5024 object,
 * then refreshes the window and hides loading.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.AllyToggleCommand;
import app.command.union.AllyData;

/**
 * 设置单字节数据
 * 
 */
public class SetByteCommand extends CommandBase {
	
	public byte value;

	public SetByteCommand(byte value) {
		super();
		this.value = value;
	}

	@Override
	public void execute() {
		super.execute();
		((AllyToggleCommand)GameProtocolUtil.getInstance().createProtocol(5026)).setValue(value);
		GameProtocolUtil.getInstance().sendRequest(this , new int[]{5026});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 5026:
			AllyToggleCommand detailCommand = (AllyToggleCommand)command;
			((AllyData)GameProtocolUtil.getInstance().createProtocol(5024)).allyId = detailCommand.allyId;
			// The refresh comes after the allyId copy, so the window is redrawn once 5024 holds
			// the new value.
			windowManager.refreshCurrentWindow();
			activity.hidenLoading();
			break;
		}
	}
}
