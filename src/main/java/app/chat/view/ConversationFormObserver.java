package app.chat.view;

import app.widget.FormWidget;
import app.widget.WidgetObserver;

import com.helpshift.support.conversations.ConversationalFragment;

/**
 * Passes the form widget's value to fragment.inputRenderer.setFormState on every change; other types fail the
 * cast.
 */
public class ConversationFormObserver implements WidgetObserver {
    public final ConversationalFragment fragment;

    public ConversationFormObserver(ConversationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        FormWidget form = (FormWidget) o;
        this.fragment.inputRenderer.setFormState(form.getValue());
    }
}
