/*
 * Chains the two requests of a private share. A successful player lookup (6002) yields a target
 * id, which goes with the dialog's share code into a 6007 request sent with this same callback as
 * listener. A successful 6007 sends a 1030 request, hides loading, dismisses the alert and shows
 * the success toast. Any result code other than 1, from either step, only hides loading.
 */
package app.share.coordinate;

import alert.AlertManager;
import app.mainui.MainUi;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.chat.PrivateShareCommand;
import app.command.chat.PlayerLookupCommand;

import com.belleria.war2victorylib.R;

public class ExpeditionCommandCallback implements CommandListener {
    
    /**
     * Confirm listener that created this callback; the dialog's activity and share code are
     * reached through owner.owner.
     */
    public final ExpeditionConfirmListener owner;
    
    public ExpeditionCommandCallback(final ExpeditionConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCmmandFinished(final BaseCommand cmd) {
        // A failed lookup or share hides the loading bar and leaves the dialog open.
        if (cmd.resultCode != 1) {
            owner.owner.activity.hidenLoading();
            return;
        }
        if (cmd.commandId == 6002) {
            PlayerLookupCommand response = (PlayerLookupCommand) cmd;
            // The 6007 protocol object is created and filled through init before sendRequest names
            // 6007, so the request goes out with the looked-up target and share code.
            PrivateShareCommand command = (PrivateShareCommand) 
                    GameProtocolUtil.getInstance().createProtocol(6007);
            command.init(response.targetId, owner.owner.shareCode);
            // 数据请求
            GameProtocolUtil.getInstance().sendRequest(this, new int[] {6007});
        } else if (cmd.commandId == 6007) {
            //  数据请求
            GameProtocolUtil.getInstance().sendRequest(this, 
                    new int[] {1030});
            // 隐藏加载条
            owner.owner.activity.hidenLoading();
            // 退出分享窗口
            AlertManager.dismiss();
            // 弹出成功提示
            MainUi.getInstance().animToast.show(R.string.nv01s790);
        }
    }
}
