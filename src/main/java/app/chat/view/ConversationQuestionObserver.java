/*
 * Links question widget changes to the conversational fragment's input renderer, so the renderer's
 * question state follows the widget.
 */
package app.chat.view;

import app.widget.QuestionWidget;
import app.widget.WidgetObserver;

import com.helpshift.support.conversations.ConversationalFragment;

/**
 * Forwards the question widget's value to fragment.inputRenderer.setQuestionState; a non-QuestionWidget value
 * fails the cast.
 */
public class ConversationQuestionObserver implements WidgetObserver {
    public final ConversationalFragment fragment;

    public ConversationQuestionObserver(ConversationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        QuestionWidget question = (QuestionWidget) o;
        // The value is read when the notification arrives; the renderer therefore gets what the
        // widget holds at that moment.
        this.fragment.inputRenderer.setQuestionState(question.getValue());
    }
}
