/*
 * Sends 5007 with id as the city id and, when it returns, hands over to a new OpenCityTask.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.command.union.SetCityIdCommand;

public class SendIdCommand extends CommandBase {
	
	public final long id;
	
	public SendIdCommand(long id) {
		super();
		this.id = id;
	}

	@Override
	public void execute() {
		super.execute();
		((SetCityIdCommand)commandManager.createProtocol(5007)).setCityId(id);
		// Sent by id alone, so the city id is set on the 5007 object beforehand.
		commandManager.sendRequest(this , new int[]{5007});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 5007:
			new OpenCityTask().execute();
			break;
		}
	}
}
