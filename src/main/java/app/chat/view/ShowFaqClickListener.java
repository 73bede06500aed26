package app.chat.view;

import android.view.View;

/**
 * Any click opens the FAQs through the fragment's chatListener.
 */
public class ShowFaqClickListener implements View.OnClickListener {
    public final ConversationView fragment;

    public ShowFaqClickListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.chatListener.showFaqs();
    }
}
