/*
 * Requests protocol 5033 for a group id while showing the loading indicator. When the reply has
 * resultCode 1, it opens UnionInfoPage for that group over the given window.
 */
package game.ui.field.command;

import app.command.BaseCommand;
import app.command.union.TorvaNorRankResult;
import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.union.ui.UnionInfoPage;

public class RequestArmyCommand extends CommandBase {
	public final int groupId;
	public final BaseWindow window;

	public RequestArmyCommand(int groupId, BaseWindow window) {
		this.groupId = groupId;
		this.window = window;
	}

	@Override
	public void execute() {
		activity.showLoading();
		((TorvaNorRankResult) commandManager.createProtocol(5033))
				.setRank(groupId);
		commandManager.sendRequest(this, new int[] { 5033 });
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.commandId == 5033) {
			activity.hidenLoading();
			// Any other result only hides loading, and nothing is shown.
			if (cmd.resultCode == 1) {
				UnionInfoPage page = new UnionInfoPage(window, groupId);
				activity.mGameWindowManager.showWindow(page);
			}
		}
	}
}
