/*
 * Each click builds a new date picker through the conversation view's createDatePicker and shows
 * it at once.
 */
package app.chat.view;

import android.view.View;

public class ShowDialogClickListener implements View.OnClickListener {
    public final ConversationView conversationView;

    public ShowDialogClickListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onClick(View v) {
        this.conversationView.createDatePicker().show();
    }
}
