/*
 * Text watcher that forwards the reply text to the presenter on every change; its other callbacks
 * come from EmptyTextWatcher.
 */
package app.chat.view;

/**
 * Tells the presenter of each change of the reply text, which keeps it as the draft and enables
 * the send button for a text that is not blank.
 */
public class MessageTextWatcher extends EmptyTextWatcher {
    public final ConversationView conversationView;

    public MessageTextWatcher(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every edit, including when the text is cleared, so an empty string also
        // reaches the presenter.
        conversationView.presenter.onReplyChanged(s.toString());
    }
}
