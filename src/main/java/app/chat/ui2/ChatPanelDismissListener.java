/*
 * When the chat panel's popup window is dismissed, resets the panel's arrow image to the
 * chatarrow_up drawable.
 */
package app.chat.ui2;

import android.widget.PopupWindow;

import com.belleria.war2victorylib.R;

public class ChatPanelDismissListener implements PopupWindow.OnDismissListener {
    public final ChatPanel chatPanel;

    public ChatPanelDismissListener(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
    }

    @Override
    public void onDismiss() {
        chatPanel.arrowImage.setImageResource(R.drawable.chatarrow_up);
    }
}
