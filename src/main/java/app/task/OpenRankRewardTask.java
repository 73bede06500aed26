/*
 * Sends 22001 and 5055 together and opens a RankTabPanel over parent when the last reply it needs
 * arrives. A 22001 reply with an activity state sets activityRunning and sends a 22017 request for
 * that activity's id, and the 22017 reply opens the panel. Without an activity state, the 5055
 * reply opens it.
 */
package app.task;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.activity.ActionResult;
import app.command.activity.ResponseMessage;
import app.ui.window.BaseWindow;
import app.union.ui.RankTabPanel;

/**
 * Opens the union war's ranks and rewards (RankTabPanel) over the given window, once the rank and
 * reward data (22001, 5055) and, while an activity runs, that activity's rewards (22017) are in.
 */
public class OpenRankRewardTask extends CommandBase {

	public final BaseWindow parent;
	public boolean activityRunning;

	public OpenRankRewardTask(BaseWindow parent) {
		this.parent = parent;
	}

	@Override
	public void execute() {
		super.execute();
		commandManager.sendRequest(this, 22001, 5055);
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 22001:
			ActionResult action = (ActionResult) command;
			activityRunning = action.activityState != null;
			if (activityRunning) {
				((ResponseMessage) commandManager.createProtocol(22017)).requestTreasure(action.activityState.id);
				commandManager.sendRequest(this, 22017);
			}
			break;
		case 5055:
			// This reads the flag set by the 22001 reply, so it relies on that reply being handled
			// first. Until then the field is false and the panel opens here.
			if (!activityRunning) {
				open();
			}
			break;
		case 22017:
			open();
			break;
		}
	}

	public final void open() {
		activity.hidenLoading();
		windowManager.showWindow(new RankTabPanel(parent));
	}
}
