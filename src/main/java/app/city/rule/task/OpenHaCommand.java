/*
 * As a command, shows a new AllianceInfoPage built over the stored parent window through the
 * inherited windowManager.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.ui.window.BaseWindow;
import app.union.ui.AllianceInfoPage;

/**
 * Opens the alliance's diplomacy window over the given window; its two pages load their 5008
 * lists when shown.
 */
public class OpenHaCommand extends CommandBase {

	public final BaseWindow parent;

	public OpenHaCommand(BaseWindow parent) {
		this.parent = parent;
	}

	@Override
	public void execute() {
		windowManager.showWindow(new AllianceInfoPage(parent));
	}

	/**
	 * Empty: nothing happens when another command finishes.
	 */
	@Override
	public void onCmmandFinished(BaseCommand command) {
	}
}
