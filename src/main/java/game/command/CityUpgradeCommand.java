/*
 * Sends request 2006 with the hero state's count and timestamp. When it finishes, it hides loading
 * and closes the current window rather than opening a new one.
 */
package game.command;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.city.CityFormList;
import game.state.HeroState;

public class CityUpgradeCommand extends CommandBase {
    public final HeroState source;

    public CityUpgradeCommand(HeroState source) {
        this.source = source;
    }

    @Override
    public void execute() {
        activity.showLoading();

        CityFormList request = (CityFormList) commandManager.createProtocol(2006);
        // Argument order is count, then timestamp.
        request.setParams(source.count, source.timestamp);
        commandManager.sendRequest(this, new int[] { 2006 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
        case 2006:
            activity.hidenLoading();
            windowManager.closeCurrentWindow();
            break;
        default:
            break;
        }
    }
}
