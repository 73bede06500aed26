/*
 * Each click shows the chat panel's channel controller; the listener holds no state beyond the
 * panel reference.
 */
package app.chat.ui2;

import android.view.View;

public class ChatPanelEmojiClickListener implements View.OnClickListener {
    public final ChatPanel chatPanel;

    public ChatPanelEmojiClickListener(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
    }

    @Override
    public void onClick(View v) {
        chatPanel.channelController.show();
    }
}
