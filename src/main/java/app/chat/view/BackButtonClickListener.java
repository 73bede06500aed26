/*
 * Back click resets the picker's search state first, then clears the query by setting it to the
 * empty string.
 */
package app.chat.view;

import android.view.View;

/**
 * Leaves the picker's search: the header comes back and all options show again.
 */
public class BackButtonClickListener implements View.OnClickListener {
    public final ConversationView conversationView;

    public BackButtonClickListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onClick(View v) {
        conversationView.resetPickerSearch();
        conversationView.setSearchQuery("");
    }
}
