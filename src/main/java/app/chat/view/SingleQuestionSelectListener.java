/*
 * Reports a FAQ read in the single-question screen back to the conversational fragment's message
 * flow. The suggestions message and session id sent with it are fixed when the listener is
 * created.
 */
package app.chat.view;

import app.support.domain.conversation.messages.SuggestionsMessage;

import com.helpshift.support.conversations.ConversationalFragment;
import com.helpshift.support.fragments.SingleQuestionFragment;

public class SingleQuestionSelectListener implements SingleQuestionFragment.QuestionReadListener {
    /**
     * The suggestions message whose question was opened; it is never reassigned.
     */
    public final SuggestionsMessage conversation;
    public final String sessionId;
    public final ConversationalFragment fragment;

    public SingleQuestionSelectListener(ConversationalFragment fragment,
                                        SuggestionsMessage conversation,
                                        String sessionId) {
        this.fragment = fragment;
        this.conversation = conversation;
        this.sessionId = sessionId;
    }

    @Override
    public void onQuestionRead(String faqId) {
        // The same message and session id go with every question this listener hears of.
        this.fragment.messageFlow.onQuestionSelected(this.conversation,
                faqId, this.sessionId);
    }
}
