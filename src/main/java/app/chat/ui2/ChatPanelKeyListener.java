/*
 * Closes the chat panel's popup when the menu key arrives while that popup exists and is showing.
 */
package app.chat.ui2;

import android.view.KeyEvent;
import android.view.View;

public class ChatPanelKeyListener implements View.OnKeyListener {
    public final ChatPanel chatPanel;

    public ChatPanelKeyListener(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (chatPanel.popupWindow != null && chatPanel.popupWindow.isShowing()) {
                chatPanel.closePopup();
            }
        }
        // Returns true for every key, so each key event reaches here and is reported as consumed,
        // not only the menu key.
        return true;
    }
}
