/*
 * Command that sends request 1021 with one title id. On success it fetches list 1020 again and,
 * once that returns, hides loading and calls the callback's onSuccess. setup must run before
 * execute to set the id and callback. A failed result at either step only shows the server's
 * message.
 */
package app.ui.playerinfo;

import com.belleria.war2victory.activity.GameActivity;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.player.TitleProtocol;
import app.mainui.MainUi;

public class TitleRequest extends CommandBase {

    public long titleId;
    public BlacklistCallback callback;

    @Override
    public void execute() {
        super.execute();
        TitleProtocol protocol = (TitleProtocol) GameProtocolUtil.getInstance().createProtocol(
                1021);
        // titleId stays 0 unless setup was called.
        protocol.setTitleId(titleId);
        GameProtocolUtil.getInstance().sendRequest(this, new BaseCommand[] { protocol });
    }

    public void setup(long id, BlacklistCallback callback) {
        this.titleId = id;
        this.callback = callback;
    }

    /**
     * 请求成功后刷新列表1020, 刷新完成后回调
     */
    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Only result code 1 lets the chain continue.
        switch (command.resultCode) {
        case 1:
            switch (command.commandId) {
            case 1021:
                GameProtocolUtil.getInstance().sendRequest(this,
                        new int[] { 1020 });
                break;
            case 1020:
                GameActivity.GAME_ACT.hidenLoading();
                callback.onSuccess();
                break;
            default:
                break;
            }
            break;
        default:
            MainUi.getInstance().animToast.show(command.resultMessage);
            break;
        }

    }
}
