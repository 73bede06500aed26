/*
 * Loads reward and bag data, then opens the stockpile tab window. requestData shows the loading
 * indicator, prepares the 12001 and 12005 protocols with type 1 and sends them together with 8005
 * to this listener. When 8005 finishes, a failure shows its message as a toast and success opens a
 * StockpilePanel at the tab set by setReqType; loading is hidden in both cases.
 */
package ui.treasure;

import com.belleria.war2victory.activity.GameActivity;

import app.service.Tag;
import app.mainui.MainUi;
import app.ui.window.TabWindow;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.treasure.BagRequest;
import app.command.treasure.RecycleRequest;
public class RewardCommandHandler implements Tag, CommandListener {

    public int reqType = 0;

    public RewardCommandHandler() {
    }

    /**
     * Both protocols are prepared with type 1 and sent with 8005: the detail panels look their
     * items up in them.
     */
    public void requestData() {
        GameActivity.GAME_ACT.showLoading();
        RecycleRequest command = (RecycleRequest) GameProtocolUtil
                .getInstance().createProtocol(12001);
        command.setType(1);
        command.prepare();
        BagRequest bagRequest = (BagRequest) GameProtocolUtil
                .getInstance().createProtocol(12005);
        bagRequest.setType(1);
        bagRequest.prepare();
        GameProtocolUtil.getInstance().sendRequest(this,
                new int[] { 8005, 12001, 12005 });
    }

    /**
     * Call this before 8005 finishes, because openRewardWindow reads the value at that point; the
     * default tab is 0.
     */
    public void setReqType(int type) {
        reqType = type;
    }

    public void openRewardWindow() {
        TabWindow panel = new StockpilePanel();
        panel.setCurrentIndex(reqType);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Only the 8005 result drives the UI; completions with other command ids are ignored here.
        if (command.commandId == 8005) {
            if (command.resultCode != 1) {
                MainUi.getInstance().animToast.show(command.resultMessage);
            } else {
                openRewardWindow();
            }
            GameActivity.GAME_ACT.hidenLoading();
        }
    }
}
