package app.chat.view;

import android.view.View;

import com.helpshift.support.conversations.ConversationalFragment;

/**
 * Order on click: reset the input, hide it, then set input visibility off through fragment.messageFlow.
 */
public class ConversationalClickListener implements View.OnClickListener {
    public final ConversationalFragment fragment;

    public ConversationalClickListener(ConversationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.inputRenderer.resetInput();
        fragment.inputRenderer.hideInput();
        fragment.messageFlow.setInputVisible(false);
    }
}
