/*
 * Starts a share from the dialog's confirm button. Loading is shown first, then a VoiceMessage is
 * built with the dialog's share code as filePath and the server time as messageId, and the
 * dialog's shareFlag picks the path. Flags 0 and 1 fall through to the shared finish code after
 * the switch. Flag 2 returns early: an empty name is handled here, and a non-empty name leaves
 * hiding and dismissing to ExpeditionCommandCallback.
 */
package app.share.coordinate;

import android.view.View;
import android.widget.EditText;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.voice.command.VoiceSendCommand;
import app.voice.data.VoiceMessage;
import app.game.ui.ServerTimeView;
import alert.AlertManager;
import app.mainui.MainUi;
import app.command.GameProtocolUtil;
import app.command.chat.PlayerLookupCommand;

/**
 * Confirm button of the share dialog. Flags 0 and 1 send a VoiceSendCommand with channel equal to
 * the flag and finish at once. Flag 2 sends the typed name through 6002 and finishes in
 * ExpeditionCommandCallback.
 */
public class ExpeditionConfirmListener implements View.OnClickListener {
    
    /**
     * Dialog whose shareFlag, shareCode and activity drive this click.
     */
    public final StratagemShareDialog owner;
    
    /**
     * Holds the player name read only for flag 2.
     */
    public final EditText inputField;
    
    public ExpeditionConfirmListener(final StratagemShareDialog owner,
            final EditText inputField) {
        this.owner = owner;
        this.inputField = inputField;
    }

    @Override
    public void onClick(final View v) {
        owner.activity.showLoading();
        VoiceMessage message = new VoiceMessage();
        message.filePath = owner.shareCode;
        message.messageId = ServerTimeView.getServerTime();
        // Stays null unless case 0 or 1 sets it; only those cases break out of the switch to the
        // finish code that uses it.
        GameActivity activity = null;
        switch (owner.shareFlag) {
        case 0:
            message.channel = VoiceMessage.CHANNEL_WORLD;
            new VoiceSendCommand(message).execute();
            activity = owner.activity;
            break;
        case 1:
            message.channel = VoiceMessage.CHANNEL_UNION;
            new VoiceSendCommand(message).execute();
            activity = owner.activity;
            break;
        case 2:
            message.channel = VoiceMessage.CHANNEL_PRIVATE;
            String playerName = inputField.getText().toString();
            // An empty name shows a toast and hides loading itself, because no request is sent
            // whose callback could do it.
            if (playerName.length() > 0) {
                // The name is set on the 6002 protocol object before sendRequest names 6002, so
                // the lookup carries it.
                PlayerLookupCommand commandResponse = (PlayerLookupCommand) GameProtocolUtil
                        .getInstance().createProtocol(6002);
                commandResponse.setPlayerName(playerName);
                // A new callback is made for each click and given this listener, so it can reach
                // the dialog and its share code once the lookup returns.
                GameProtocolUtil.getInstance().sendRequest(
                        new ExpeditionCommandCallback(this),
                        new int[] { 6002 });
            } else {
                MainUi.getInstance().animToast.show(R.string.S10489);
                owner.activity.hidenLoading();
                return;
            }
            // Returns before the finish code; for flag 2 the toast and dismiss come from the
            // callback's 6007 branch instead.
            return;
        default:
            return;
        }
        // 隐藏加载条
        activity.hidenLoading();
        // 退出分享窗口
        AlertManager.dismiss();
        // 弹出成功提示
        MainUi.getInstance().animToast.show(R.string.nv01s790);
    }
}
