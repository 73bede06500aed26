/*
 * A click plays the default button sound and then calls the chat panel's showPopup; no message
 * text is read here.
 */
package app.chat.ui2;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ChatPanelSendClickListener implements View.OnClickListener {
    public final ChatPanel chatPanel;

    public ChatPanelSendClickListener(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte)0);
        chatPanel.showPopup();
    }
}
