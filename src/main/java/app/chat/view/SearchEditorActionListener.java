/*
 * Handles the search field's keyboard actions. The search action hides the keyboard and returns
 * true to consume it; any other action returns false, so default handling goes on.
 */
package app.chat.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key closes the keyboard over the filtered options.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ConversationView conversationView;

    public SearchEditorActionListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            conversationView.hideKeyboard();
            return true;
        }
        return false;
    }
}
