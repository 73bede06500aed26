/*
 * Sends request 2006 with the city state's count and timestamp. When it finishes, it hides loading
 * and opens a CityFormWindow for the state's target window. The same protocol id is sent by
 * CityUpgradeCommand, which reacts differently.
 */
package game.command;

import app.city.form.CityFormWindow;
import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.city.CityFormList;
import game.state.CityState;

public class CityRepairCommand extends CommandBase {
    public final CityState source;

    public CityRepairCommand(CityState source) {
        this.source = source;
    }

    @Override
    public void execute() {
        activity.showLoading();

        CityFormList request = (CityFormList) commandManager.createProtocol(2006);
        // The state supplies count first, then timestamp.
        request.setParams(source.count, source.timestamp);
        commandManager.sendRequest(this, new int[] { 2006 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
        case 2006:
            activity.hidenLoading();
            CityFormWindow window = new CityFormWindow(source.target);
            windowManager.showWindow(window);
            break;
        default:
            break;
        }
    }
}
