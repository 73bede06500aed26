/*
 * Runs a short exchange with the server for one army entry. execute checks the chosen count and
 * sends 3002 with the city id, the army id and the count. onCmmandFinished then chains 3006 and
 * 1005 on success, or shows the server's message on failure. The loading indicator stays up from
 * execute until the 3006 reply arrives or 3002 fails.
 */
package mission.handler;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.army.ArmyListRequest;
import app.command.army.ArmyListRequest.ArmyInfo;
import app.command.map.Protocol3002;
import app.game.message.IntPair;
import app.game.message.TrainingTask;
import app.mainui.MainUi;

/**
 * Dismisses troops of the factory that 3006 lists: sends 3002 with the number chosen (seq.x, at
 * most the number available, seq.y), then asks the factory's armies (3006) and the player (1005)
 * again, closes the dismiss dialog and refreshes the factory window.
 */
public class TaskCompleteHandler extends CommandBase {

    public final IntPair seq;
    public final ArmyInfo army;

    public TaskCompleteHandler(IntPair seq, ArmyInfo army) {
        this.seq = seq;
        this.army = army;
    }

    public void handle() {
        execute();
    }

    @Override
    public void execute() {
        // Counts of zero or below, and counts above the available number, end here with nothing
        // sent and no loading shown. For example seq (5, 3) returns at once, while (3, 3) goes on.
        if (seq.x <= 0 || seq.x > seq.y) {
            return;
        }
        activity.showLoading();
        // The city id is read from the 3006 protocol object that createProtocol returns; 3006
        // itself is not sent at this step.
        ArmyListRequest armies = (ArmyListRequest) commandManager.createProtocol(3006);
        Protocol3002 request = (Protocol3002) commandManager.createProtocol(3002);
        request.setData(new TrainingTask(armies.cityId, army.armyId, seq.x));
        commandManager.sendRequest(this, new int[] { 3002 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
        case 3002:
            // Only result code 1 goes on to the follow-up requests. Any other code hides the
            // loading and shows the server's message in the toast.
            if (command.resultCode == 1) {
                commandManager.sendRequest(this, new int[] { 3006, 1005 });
            } else {
                activity.hidenLoading();
                MainUi.getInstance().animToast.show(command.resultMessage);
            }
            break;
        // Only the 3006 reply closes and refreshes the window. A 1005 reply falls through to
        // default and does nothing here.
        case 3006:
            activity.hidenLoading();
            windowManager.goBack();
            windowManager.refreshCurrentWindow();
            break;
        default:
            break;
        }
    }
}
