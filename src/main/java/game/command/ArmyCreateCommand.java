/*
 * Sends request 2008 with the build state's count and timestamp while the loading indicator shows.
 * When 2008 finishes, it hides the indicator and opens a CityFormView built from the state's
 * target window and level.
 */
package game.command;

import app.city.form.CityFormView;
import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.city.CityFormInfo;
import game.state.BuildState;

public class ArmyCreateCommand extends CommandBase {
    public final BuildState source;

    public ArmyCreateCommand(BuildState source) {
        this.source = source;
    }

    @Override
    public void execute() {
        activity.showLoading();

        CityFormInfo request = (CityFormInfo) commandManager
            .createProtocol(2008);
        // Argument order is count, then timestamp.
        request.setParams(source.count, source.timestamp);
        commandManager.sendRequest(this, new int[] { 2008 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
        case 2008:
            activity.hidenLoading();
            CityFormView view = new CityFormView(source.target, source.level);
            windowManager.showWindow(view);
            break;
        }
    }
}
