/*
 * Editor action handler for the reply box. The send action passes the current message text to the
 * presenter's sendMessage.
 */
package app.chat.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send key sends the reply like the send button.
 */
public class MessageEditorActionListener implements TextView.OnEditorActionListener {
    public final ConversationView conversationView;

    public MessageEditorActionListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            conversationView.presenter.sendMessage(conversationView.getMessageText());
            // Returning true consumes the send action, while returning false for any other action
            // leaves it to the default editor handling.
            return true;
        }
        return false;
    }
}
