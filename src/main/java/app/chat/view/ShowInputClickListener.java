/*
 * Any click tells the conversational fragment's message flow to show the input;
 * ConversationalClickListener is the counterpart that hides it.
 */
package app.chat.view;

import android.view.View;

import com.helpshift.support.conversations.ConversationalFragment;

public class ShowInputClickListener implements View.OnClickListener {
    public final ConversationalFragment fragment;

    public ShowInputClickListener(ConversationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.messageFlow.setInputVisible(true);
    }
}
