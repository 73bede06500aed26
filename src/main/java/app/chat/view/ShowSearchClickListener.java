package app.chat.view;

import android.view.View;

/**
 * Opens search with a null first argument and the flag set to true.
 */
public class ShowSearchClickListener implements View.OnClickListener {
    public final ConversationView fragment;

    public ShowSearchClickListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.chatListener.showSearch(null, true);
    }
}
