/*
 * Sends 20015 for a building and army pair, then disables the save button of the given IntelDialog
 * and refreshes the current window.
 */
package app.task.queue.action;

import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.battle.intelligence.IntelDialog;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.BuildingDisableData;

/**
 * 禁用按钮任务
 */
public class ButtonDisableTask extends CommandBase {
	/**
	 * Window whose save button is disabled when the reply arrives.
	 */
	public BaseWindow view;
	public int buildingId;
	public long armyId;

	public ButtonDisableTask(int buildingId, long armyId, BaseWindow view){
		this.buildingId = buildingId;
		this.armyId =armyId;
		this.view = view;
	}

	@Override
	public void execute() {
		super.execute();
		BuildingDisableData cmd = (BuildingDisableData) GameProtocolUtil
				.getInstance().createProtocol(20015);
		cmd.setTarget(this.buildingId ,this.armyId );
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[]{20015});
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch(cmd.commandId) {
			case 20015:
				// view must be an IntelDialog, or this cast throws ClassCastException.
				IntelDialog tempView = (IntelDialog)this.view;
				tempView.saveButton.setEnabled(false);
				windowManager.refreshCurrentWindow();
				activity.hidenLoading();
				break;
		}
	}
}
