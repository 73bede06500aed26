package app.chat.view;

import app.widget.MessageWidget;
import app.widget.WidgetObserver;

import com.helpshift.support.conversations.ConversationalFragment;

/**
 * Sends the message widget's value together with its enabled flag to fragment.inputRenderer.setMessageState.
 */
public class ConversationMessageObserver2 implements WidgetObserver {
    public final ConversationalFragment fragment;

    public ConversationMessageObserver2(ConversationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        MessageWidget message = (MessageWidget) o;

        this.fragment.inputRenderer.setMessageState(message.getValue(), message.isEnabled());
    }
}
