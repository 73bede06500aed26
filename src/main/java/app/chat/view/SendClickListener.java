package app.chat.view;

import android.view.View;

/**
 * Sends the text of the reply box.
 */
public class SendClickListener implements View.OnClickListener {
    public final ConversationView fragment;

    public SendClickListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.sendMessage(fragment.getMessageText());
    }
}
