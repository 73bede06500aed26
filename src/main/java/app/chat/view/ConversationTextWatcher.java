/*
 * Copies the description text into the new-conversation fragment's issueController on every edit.
 * Of the no-op base watcher, only onTextChanged is overridden.
 */
package app.chat.view;

import com.helpshift.support.conversations.NewConversationFragment;

public class ConversationTextWatcher extends EmptyTextWatcher {
    public final NewConversationFragment conversationFragment;

    public ConversationTextWatcher(NewConversationFragment fragment) {
        this.conversationFragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The whole text is sent, so start, before and count are ignored.
        conversationFragment.issueController.setDescription(charSequence.toString());
    }
}
