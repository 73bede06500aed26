/*
 * On a tap, takes the reply box text from getMessageText and hands it to the presenter's
 * sendMessage.
 */
package app.chat.view;

import android.view.View;

/**
 * Sends the text of the reply box.
 */
public class SendClickListener implements View.OnClickListener {
    public final ConversationView conversationView;

    public SendClickListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onClick(View v) {
        conversationView.presenter.sendMessage(conversationView.getMessageText());
    }
}
