/*
 * Links option widget changes to the conversational fragment's input renderer, so the renderer's
 * option state follows the widget.
 */
package app.chat.view;

import app.widget.OptionWidget;
import app.widget.WidgetObserver;

import com.helpshift.support.conversations.ConversationalFragment;

/**
 * Passes the option widget's value to fragment.inputRenderer.setOptionState; only OptionWidget values are
 * accepted.
 */
public class ConversationOptionObserver implements WidgetObserver {
    public final ConversationalFragment fragment;

    public ConversationOptionObserver(ConversationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        OptionWidget option = (OptionWidget) o;
        // The value is read when the notification arrives, so the renderer gets the widget's
        // current value rather than one cached here.
        this.fragment.inputRenderer.setOptionState(option.getValue());
    }
}
