/*
 * Observer for the reply box's message widget. Each change passes the value and the enabled flag
 * together in one setMessageState call, so both update at once.
 */
package app.chat.view;

import app.widget.MessageWidget;
import app.widget.WidgetObserver;

import com.helpshift.support.conversations.ConversationalFragment;

/**
 * Sends the message widget's value together with its enabled flag to fragment.inputRenderer.setMessageState.
 */
public class ConversationReplyObserver implements WidgetObserver {
    public final ConversationalFragment fragment;

    public ConversationReplyObserver(ConversationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // Any value other than a MessageWidget fails this cast.
        MessageWidget message = (MessageWidget) o;

        this.fragment.inputRenderer.setMessageState(message.getValue(), message.isEnabled());
    }
}
