/*
 * execute shows the loading indicator, fills the 2021 protocol object from the command manager and
 * sends it with this command as listener; onCmmandFinished answers both replies. The loading
 * indicator stays up across both requests and is hidden on a 2021 failure or on the 2001 reply.
 */
package client.war.core.logic.ui.city.rename;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.city.CityRenameCommand;
import app.mainui.MainUi;

/**
 * Renames a city: sends 2021 with the city id and the new name (or the number of a random name),
 * then asks 2001 again so the city list carries the new name, closes the rename dialog and
 * refreshes the window under it.
 */
public class RenameCityCommand extends CommandBase {

    public final long cityId;
    public final String name;

    public RenameCityCommand(long cityId, String name) {
        this.cityId = cityId;
        this.name = name;
    }

    @Override
    public void execute() {
        activity.showLoading();
        CityRenameCommand request = (CityRenameCommand) commandManager.createProtocol(2021);
        request.setParams(cityId, name);
        commandManager.sendRequest(this, new int[] { 2021 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
        case 2021:
            if (command.resultCode == 1) {
                // The 2001 reply is not checked: any result closes the dialog and refreshes.
                commandManager.sendRequest(this, new int[] { 2001 });
            } else {
                activity.hidenLoading();
                // On failure the server's message is shown and the dialog stays open.
                MainUi.getInstance().animToast.show(command.resultMessage);
            }
            break;
        case 2001:
            activity.hidenLoading();
            windowManager.goBack();
            windowManager.refreshCurrentWindow();
            break;
        default:
            break;
        }
    }
}
