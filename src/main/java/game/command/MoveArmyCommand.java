/*
 * Sends request 2007 with the army state's values, then follows it with request 2006. When 2006
 * finishes, it refreshes the state's target window, shows it, and hides loading.
 */
package game.command;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.city.CityFormBuyRequest;
import game.state.ArmyState;

public class MoveArmyCommand extends CommandBase {
    public final ArmyState state;

    public MoveArmyCommand(ArmyState state) {
        this.state = state;
    }

    @Override
    public void execute() {
        super.execute();

        CityFormBuyRequest request = (CityFormBuyRequest) GameProtocolUtil.getInstance().createProtocol(2007);
        // Unlike the other states, the argument order here is timestamp, count, kind, flags.
        request.setParams(state.timestamp, state.count, state.kind,
            state.flags);
        GameProtocolUtil.getInstance().sendRequest(this,
            new int[] { 2007 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
        case 2007:
            // This runs for any finished 2007, without checking resultCode.
            GameProtocolUtil.getInstance().sendRequest(this,
                new int[] { 2006 });
            break;
        case 2006:
            // onRefresh runs before showWindow, so the window is shown with the refreshed data.
            state.target.onRefresh();
            windowManager.showWindow(state.target);
            activity.hidenLoading();
            break;
        default:
            break;
        }
    }
}
