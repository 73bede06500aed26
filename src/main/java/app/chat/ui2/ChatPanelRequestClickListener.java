/*
 * Plays the default click sound, shows the loading indicator and sends protocol request 1027. The
 * ChatCommandFinishedListener created with this listener later hides the loading and opens the
 * chat list.
 */
package app.chat.ui2;

import android.view.View;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;

public class ChatPanelRequestClickListener implements View.OnClickListener {
    public final ChatPanel chatPanel;

    public ChatPanelRequestClickListener(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        chatPanel.activity.showLoading();

        GameProtocolUtil.getInstance().sendRequest(new ChatCommandFinishedListener(this), new int[]{1027});
    }
}
