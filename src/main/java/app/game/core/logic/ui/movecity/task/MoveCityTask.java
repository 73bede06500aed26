/*
 * A command task that opens the move-city tabs. execute calls the base execute first, then sends
 * 15013 with this task as listener, and only the 15013 reply is acted on.
 */
package app.game.core.logic.ui.movecity.task;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.norvodex.movecity.MoveCityTabs;

/**
 * Asks for the move-city data (15013) and opens the move-city tabs when it comes back with result
 * 1, the same way the city government panel does.
 */
public class MoveCityTask extends CommandBase {

    @Override
    public void execute() {
        super.execute();
        commandManager.sendRequest(this, new int[]{15013});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        if (command.commandId == 15013) {
            // Loading is hidden for any result, so a failed 15013 just ends the wait without
            // opening a window.
            activity.hidenLoading();
            if (command.resultCode == 1) {
                // The tabs open with no parent window.
                windowManager.showWindow(new MoveCityTabs(null));
            }
        }
    }
}
