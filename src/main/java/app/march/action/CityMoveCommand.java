/*
 * Moves a city by sending request 3015 with cityId and, once it finishes, requesting 1005, 3006
 * and 3005. When 3006 finishes, the current window is closed, the loading indicator hidden and a
 * toast shown; other completions do nothing.
 */
package app.march.action;

import com.belleria.war2victorylib.R;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.map.CityMoveRequest;
import app.mainui.MainUi;

/**
 * 迁城
 */
public class CityMoveCommand extends CommandBase {

	public long cityId;

	public CityMoveCommand(long cityId) {
		this.cityId = cityId;
	}

	@Override
	public void execute() {
		super.execute();
		CityMoveRequest request = (CityMoveRequest) GameProtocolUtil.getInstance().createProtocol(3015);
		request.setCityId(cityId);
		commandManager.sendRequest(this, new int[] { 3015 });
	}

	@Override
	public void onCmmandFinished(BaseCommand targetCommand) {
		switch (targetCommand.commandId) {

		// 迁城命令
		case 3015: {
			commandManager.sendRequest(this, new int[] { 1005, 3006, 3005 });
			break;
		}
		case 3006:

			windowManager.closeCurrentWindow();// 清空界面
			activity.hidenLoading();

			MainUi.getInstance().animToast.show(R.string.nv01s609);
			break;
		}

	}

}
