/*
 * Sends a conscribe request, then reloads the officer data (request 11001) and refreshes the
 * current window once that data arrives.
 */
package officer.ui;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.officer.Protocol11048;
public class ConscribeCommand extends CommandBase {

	/**
	 * Set only by the index constructor; it decides whether execute sends 11048 or 11003.
	 */
	public boolean hasIndex = false;
	public int index;
	
	public ConscribeCommand() {
	}

	public ConscribeCommand(int index) {
		this.hasIndex = true;
		this.index = index;
	}

	@Override
	public void execute() {
		super.execute();
		if(hasIndex){
			((Protocol11048) commandManager.createProtocol(11048)).setItemId(index);
			// The item id has to be placed on the shared 11048 protocol object before the request
			// is sent, so the request carries it.
			commandManager.sendRequest(this, new int[] { 11048 });
		}else{
			commandManager.sendRequest(this, new int[] { 11003 });
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand baseCommand) {
		int commandId = baseCommand.commandId;
		switch (commandId) {
		case 11048:
		case 11003:
			// Whichever conscribe request finishes, the officer data is requested again so the
			// window shows the new state.
			commandManager.sendRequest(this, new int[] { 11001 });
			break;
		case 11001:
			activity.hidenLoading();
			windowManager.refreshCurrentWindow();
			break;
		}
	}

}
