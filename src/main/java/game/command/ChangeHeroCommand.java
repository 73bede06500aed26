/*
 * Asks the server to switch to the given hero with request 2022. On success it refreshes a batch
 * of ten protocols, and when 2001 completes it opens the functional menu, shows a confirmation
 * toast, and hides loading. A failed 2022 stops the chain instead.
 */
package game.command;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.city.form.FunctionalMenuPage;
import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.city.Protocol2022;
import app.mainui.MainUi;

public class ChangeHeroCommand extends CommandBase {
    public long heroId;

    public ChangeHeroCommand(long heroId) {
        this.heroId = heroId;
    }

    @Override
    public void execute() {
        activity.showLoading();
        Protocol2022 request = (Protocol2022) GameProtocolUtil
            .getInstance().createProtocol(2022);
        request.heroId = heroId;
        commandManager.sendRequest(this,
            new int[] { 2022 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
        case 2022:
            // resultCode 1 means success. Any other code hides loading and shows the server's
            // resultMessage.
            if (command.resultCode == 1) {
                // Only the 2001 reply from this batch is acted on below. The other nine ids fall
                // through to default.
                GameProtocolUtil.getInstance().sendRequest(
                    this,
                    new int[] { 2003, 2018, 2026, 2027, 11027,
                        15006, 19005, 23002, 2001, 19009 });
            } else {
                GameActivity.GAME_ACT.hidenLoading();
                MainUi.getInstance().animToast
                    .show(command.resultMessage);
            }
            break;
        // Loading is hidden only here, so it stays visible until 2001 finishes.
        case 2001: {
            FunctionalMenuPage page = new FunctionalMenuPage();
            windowManager.showWindow(page);
            MainUi.getInstance().animToast.show(R.string.S11072);
            GameActivity.GAME_ACT.hidenLoading();
            break;
        }
        default:
            break;
        }
    }
}
