/*
 * Copies a status widget's enabled flag into the conversational fragment's input renderer on each
 * change; the widget's value is not used.
 */
package app.chat.view;

import app.widget.StatusWidget;
import app.widget.WidgetObserver;

import com.helpshift.support.conversations.ConversationalFragment;

public class ConversationStatusObserver implements WidgetObserver {
    public final ConversationalFragment fragment;

    public ConversationStatusObserver(ConversationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // Any object other than a StatusWidget makes this cast throw ClassCastException.
        StatusWidget result = (StatusWidget) o;

        this.fragment.inputRenderer.setStatusEnabled(result.isEnabled());
    }
}
