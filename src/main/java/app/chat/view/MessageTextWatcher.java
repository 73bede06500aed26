package app.chat.view;

/**
 * Tells the presenter of each change of the reply text, which keeps it as the draft and enables
 * the send button for a text that is not blank.
 */
public class MessageTextWatcher extends EmptyTextWatcher {
    public final ConversationView fragment;

    public MessageTextWatcher(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.presenter.onReplyChanged(s.toString());
    }
}
