/*
 * Sends 5012 with value. If the reply's state is 2, it hides loading and shows a message whose
 * button opens the city. Otherwise it fetches 1005 and 5001 and refreshes the window when 5001
 * returns.
 */
package app.city.rule.task;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.CityStateCommand;
import app.ui.util.DialogHelper;

public class SetValueCommand extends CommandBase {

	public int value;
	
	public SetValueCommand(int value) {
		super();
		this.value = value;
	}

	@Override
	public void execute() {
		super.execute();
		((CityStateCommand)GameProtocolUtil.getInstance().createProtocol(5012)).setValue(value);
		commandManager.sendRequest(this , new int[]{5012});
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 5001:
			activity.hidenLoading();
			windowManager.refreshCurrentWindow();
			break;
		case 5012:
			CityStateCommand csc = (CityStateCommand)command;
			// State 2 ends the chain here with a dialog; any other state, such as 1, goes on with
			// 1005 and 5001.
			if (csc.state == 2) {
				activity.hidenLoading();
				DialogHelper.showMessageRes(R.string.nv01s152, new OpenCityClickListener(this));
			} else {
				GameProtocolUtil.getInstance().sendRequest(this , new int[]{1005 , 5001});
			}
			break;
		default:
			break;
		}
	}
}
