/*
 * Clears the search box by setting its text to empty, so any text watcher on the box sees the
 * change.
 */
package app.chat.view;

import android.view.View;

/**
 * Empties the picker's search box.
 */
public class ClearSearchClickListener implements View.OnClickListener {
    public final ConversationView conversationView;

    public ClearSearchClickListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onClick(View v) {
        conversationView.headerSearchEdit.setText("");
    }
}
