/*
 * Sends request 2009 with the troop state's kind, timestamp, and count. When it finishes, it
 * copies the upgrade result into protocol 1005, stops the city animation, and sends request 2006.
 * When 2006 finishes, it refreshes and shows the target window and hides loading.
 */
package game.command;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.player.PlayerData;
import app.command.city.SkillUpgradeRequest;
import app.mainui.MainUi;
import game.state.TroopState;

public class SkillUpgradeCommand extends CommandBase {
    public final TroopState state;

    public SkillUpgradeCommand(TroopState state) {
        this.state = state;
    }

    @Override
    public void execute() {
        activity.showLoading();

        SkillUpgradeRequest request = (SkillUpgradeRequest) commandManager
            .createProtocol(2009);
        // The argument order is kind, timestamp, count.
        request.setParams(state.kind, state.timestamp,
            state.count);
        commandManager.sendRequest(this, new int[] { 2009 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
        case 2009: {
            // The finished command is cast to SkillUpgradeRequest, so protocol 2009 must be
            // created as that type.
            SkillUpgradeRequest request = (SkillUpgradeRequest) command;
            PlayerData player = (PlayerData) commandManager.createProtocol(1005);
            // This is written into the object returned by createProtocol(1005), so later readers
            // of that protocol see it.
            player.upgradeResult = request.upgradeResult;
            MainUi.getInstance().stopCityAnim();
            commandManager.sendRequest(this, new int[] { 2006 });
            break;
        }
        case 2006:
            state.target.onRefresh();
            windowManager.showWindow(state.target);
            activity.hidenLoading();
            break;
        default:
            break;
        }
    }
}
