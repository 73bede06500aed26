/*
 * Confirmation dialog that, on its primary button, sends one of two officer commands and then
 * reloads officer data before closing. A targetId of -1 picks the 11021 command with only the
 * officer id; any other targetId picks 11036 with both ids. The dialog is its own listener:
 * success on either command sends a batch of 2026, 11020 and 11002, and the finish of 11002 closes
 * the window and hides loading, so loading stays up across both round trips.
 */
package app.game.officer.click;

import android.annotation.SuppressLint;
import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.OfficerActionRequest;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.officer.OfficerBonusRequest;
import app.command.officer.OfficerInfo;
import app.command.officer.OfficerRequest;
import app.command.officer.OfficerTrainRequest;
import app.mainui.MainUi;
import app.share.coordinate.AlertView;

public class OfficerActionDialog extends AlertView implements CommandListener {

    public final long officerId;
    public final long targetId;
    /**
     * Built fresh on each primary click; onCmmandFinished reads its officerId, so results must
     * only arrive after onPrimaryClick has set it.
     */
    public OfficerActionRequest request;

    @SuppressLint("ResourceAsColor")
    public OfficerActionDialog(final Context context, final long officerId, long targetId) {
        super(context);
        this.officerId = officerId;
        this.targetId = targetId;
        this.setMessageResource(R.string.S10715);
        this.setPrimaryButtonState(R.string.S10948);
        this.setDangerButtonState(R.string.S10129);
        this.setMessageColor(R.color.white);
    }

    @Override
    public void onPrimaryClick() {
        GameActivity.GAME_ACT.showLoading();
        this.request = new OfficerActionRequest();
        this.request.officerId = this.officerId;
        this.request.targetId = this.targetId;
        // -1 is the only value checked here; on the other path targetId is narrowed to int, so a
        // value outside int range wraps.
        if (this.request.targetId == -1) {
            ((OfficerRequest) GameProtocolUtil.getInstance()
                    .createProtocol(11021))
                    .request(this.request.officerId);
            GameProtocolUtil.getInstance().sendRequest(this,
                    new int[]{11021});
        } else {
            ((OfficerTrainRequest) GameProtocolUtil.getInstance()
                    .createProtocol(11036))
                    .train(this.request.officerId, (int) this.request.targetId);
            GameProtocolUtil.getInstance().sendRequest(this,
                    new int[]{11036});
        }
    }

    /**
     * 当命令请求结束时执行此方法
     *
     * @param request 发送的请求
     */
    @Override
    public void onCmmandFinished(BaseCommand request) {
        // A resultCode of -1 ends the flow with the server message shown as a toast; any other
        // code counts as success.
        if (request.resultCode == -1) {
            GameActivity.GAME_ACT.hidenLoading();
            MainUi.getInstance().animToast.show(request.resultMessage);
            return;
        }

        switch (request.commandId) {
            case 11021:
            case 11036:
                ((OfficerInfo) GameProtocolUtil.getInstance()
                        .createProtocol(11002)
                ).setOfficerId(this.request.officerId);

                ((OfficerBonusRequest) GameProtocolUtil.getInstance()
                        .createProtocol(11020)
                ).request(this.request.officerId);

                // Both protocol objects are primed with the officer id before the batch goes out;
                // finishes for 2026 and 11020 match no case below.
                GameProtocolUtil.getInstance().sendRequest(this
                        , new int[]{2026, 11020, 11002});
                break;
            case 11002:
                GameActivity.GAME_ACT.mGameWindowManager.goBack();
                GameActivity.GAME_ACT.hidenLoading();
                break;
        }
    }
}
