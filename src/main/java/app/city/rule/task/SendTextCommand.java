/*
 * Sends 5002 with text, then 1005, and once 1005 returns it starts a new OpenCityTask.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.command.union.SetTextCommand;

public class SendTextCommand extends CommandBase {
	public final String text; 

	public SendTextCommand(String text) {
		super();
		this.text = text;
	}

	@Override
	public void execute() {
		super.execute();
		((SetTextCommand)commandManager.createProtocol(5002)).setText(text);
		commandManager.sendRequest(this , new int[]{5002});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 5002:
			// 1005 is sent only after 5002 finishes, so the city opens after both replies.
			commandManager.sendRequest(this, new int[]{1005});
			break;

		case 1005:
			new OpenCityTask().execute();
			break;
		}
	}
}
