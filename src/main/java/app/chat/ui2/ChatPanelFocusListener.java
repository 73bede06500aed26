/*
 * Stops the chat panel's message loader on every focus change, whether the view is gaining or
 * losing focus.
 */
package app.chat.ui2;

import android.view.View;

public class ChatPanelFocusListener implements View.OnFocusChangeListener {
    public final ChatPanel chatPanel;

    public ChatPanelFocusListener(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        chatPanel.messageLoader.stop();
    }
}
