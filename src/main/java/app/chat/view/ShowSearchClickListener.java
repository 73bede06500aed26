/*
 * Any click opens search through the conversation view's chatListener, passing null as the first
 * argument and true as the second.
 */
package app.chat.view;

import android.view.View;

public class ShowSearchClickListener implements View.OnClickListener {
    public final ConversationView conversationView;

    public ShowSearchClickListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onClick(View v) {
        this.conversationView.chatListener.showSearch(null, true);
    }
}
