package app.chat.view;

import android.view.View;

import com.helpshift.support.conversations.ConversationalFragment;

/**
 * Forwards any attach click to fragment.messageFlow.onAttachClick; the clicked view is not inspected.
 */
public class AttachClickListener implements View.OnClickListener {
    public final ConversationalFragment fragment;

    public AttachClickListener(ConversationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.messageFlow.onAttachClick();
    }
}
