package app.chat.view;

import app.widget.ResultWidget;
import app.widget.WidgetObserver;

import com.helpshift.support.conversations.ConversationalFragment;

/**
 * Sends the result widget's value and enabled flag to fragment.inputRenderer.setResultState in one call.
 */
public class ConversationResultObserver implements WidgetObserver {
    public final ConversationalFragment fragment;

    public ConversationResultObserver(ConversationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        ResultWidget result = (ResultWidget) o;
        this.fragment.inputRenderer.setResultState(result.getValue(), result.isEnabled());
    }
}
