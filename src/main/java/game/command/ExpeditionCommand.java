/*
 * Sends the four storehouse percentages as request 2015. If that succeeds, it sends request 2014.
 * When 2014 finishes, it hides loading, closes the current window, and shows the S09658 toast.
 * Loading is started by super.execute and is hidden either on a failed 2015 or after 2014
 * completes.
 */
package game.command;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.ResourceRequest;
import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.city.StorehousePercentRequest;
import app.mainui.MainUi;

public class ExpeditionCommand extends CommandBase {

    public final ResourceRequest state;

    public ExpeditionCommand(ResourceRequest state) {
        this.state = state;
    }

    @Override
    public void execute() {
        super.execute();

        StorehousePercentRequest request = (StorehousePercentRequest) GameProtocolUtil
            .getInstance().createProtocol(2015);
        // The four percentages must be passed in this order: ls, sy, gt, xk.
        request.setParams(state.lsPercent, state.syPercent, state.gtPercent,
            state.xkPercent);
        GameProtocolUtil.getInstance().sendRequest(this,
            new int[] { 2015 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {

        switch (command.commandId) {
        // This is reached only after a successful 2015 sends 2014, so it is the final step of the
        // chain.
        case 2014:
            GameActivity.GAME_ACT.hidenLoading();
            windowManager.closeCurrentWindow();
            MainUi.getInstance().animToast.show(R.string.S09658);
            break;
        case 2015:
            // resultCode 1 is success. Any other value ends the chain: loading is hidden and
            // resultMessage is shown as the toast text.
            if (command.resultCode == 1) {
                GameProtocolUtil.getInstance().sendRequest(this,
                    new int[] { 2014 });
            } else {
                GameActivity.GAME_ACT.hidenLoading();
                MainUi.getInstance().animToast
                    .show(command.resultMessage);
            }
            break;
        default:
            break;
        }
    }

}
