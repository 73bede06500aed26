package app.chat.view;

import android.view.View;

/**
 * Any click opens the FAQs through the conversation view's chatListener.
 */
public class ShowFaqClickListener implements View.OnClickListener {
    public final ConversationView conversationView;

    public ShowFaqClickListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onClick(View v) {
        this.conversationView.chatListener.showFaqs();
    }
}
