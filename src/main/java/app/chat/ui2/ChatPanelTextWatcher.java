/*
 * Keeps the chat input state in step with typing. Before each edit it clears replyId to -1, turns
 * voiceMode off and resets the text colour to white. After each edit it enables the send button
 * only while the text is non-empty.
 */
package app.chat.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import com.belleria.war2victorylib.R;

public class ChatPanelTextWatcher implements TextWatcher {
    public final ChatPanel chatPanel;

    public ChatPanelTextWatcher(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
    }

    @Override
    public void afterTextChanged(Editable s) {
        chatPanel.sendButton.setEnabled(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        chatPanel.replyId = -1L;
        chatPanel.voiceMode = false;
        chatPanel.messageInput.setTextColor(chatPanel.activity.getResources().getColor(R.color.white));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
