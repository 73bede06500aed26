/*
 * Sends a 17007 request carrying the task, with 2026 alongside. On a successful 17007 reply it
 * updates the army from the 17007 protocol object. It then opens BuildingPanel or
 * BuildingLevelPanel according to the army's panel type. The loading indicator is hidden on every
 * 17007 reply.
 */
package app.building.panel;

import app.city.rule.task.CommandBase;
import app.battle.line.Army;
import app.ui.window.TwoPaneWindow;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.build.BuildTask;
import app.command.build.BuildingAccelerateRequest;

/**
 * 请求建筑信息后打开对应的建造面板
 */
public class OpenMayorTask extends CommandBase {

	public BuildTask task;
	public Army army;

	public OpenMayorTask(BuildTask task, Army army) {
		this.task = task;
		this.army = army;
	}

	@Override
	public void execute() {
		super.execute();
		BuildingAccelerateRequest request = (BuildingAccelerateRequest) GameProtocolUtil
				.getInstance().createProtocol(17007);
		request.setTask(task);
		GameProtocolUtil.getInstance().sendRequest(this, 
				new int[] { 2026, 17007 });
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 17007: {
			activity.hidenLoading();
			if (command.resultCode == 1) {
				BuildingAccelerateRequest request = (BuildingAccelerateRequest) GameProtocolUtil
						.getInstance().createProtocol(17007);
				// The army is updated before getPanelType is read, so the panel choice reflects
				// the reply.
				army.updateFrom(request);
				TwoPaneWindow window;
				switch (army.getPanelType()) {
				case 0:
					window = new BuildingPanel(army);
					break;
				case 1:
					window = new BuildingLevelPanel(army);
					break;
				default:
					// Panel types other than 0 and 1 open no window.
					return;
				}
				windowManager.showWindow(window);
			}
			break;
		}
		}
	}
}
