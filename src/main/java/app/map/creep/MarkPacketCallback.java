/*
 * Listener for the collect request sent by MarkSendClickListener: on result code 1 it shows the
 * collect message as a toast, and then, whatever the result, it starts a MoveArmyTask for the
 * clicked army.
 */
package app.map.creep;

import app.army.data.ArmyArgs;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.map.CollectCommand;
import app.mainui.MainUi;
import app.task.queue.action.MoveArmyTask;

public class MarkPacketCallback implements CommandListener {
	public final MarkSendClickListener clickListener;

	public MarkPacketCallback(MarkSendClickListener sendListener) {
		this.clickListener = sendListener;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		if (command.resultCode == 1) {
			CollectCommand collectCommand = (CollectCommand) command;
			MainUi.getInstance().animToast.show(collectCommand.resultMessage);
		}
		// The move sits outside the result check, so it starts even when the code is not 1; its
		// arguments match the direct branch of MarkSendClickListener.
		ArmyArgs data = new ArmyArgs();
		data.type = 94;
		data.armyId = clickListener.markData.armyId;
		data.parent = clickListener.panelCallback.panel;
		data.targetX = clickListener.panelCallback.panel.getArmyRoster().targetX;
		data.targetY = clickListener.panelCallback.panel.getArmyRoster().targetY;
		data.mode = 1;
		new MoveArmyTask(data, false).execute();
	}
}
