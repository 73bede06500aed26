/*
 * Describes the rating scale a bot offers: an ordered list of value-and-caption options, and the
 * labels for its send-feedback and new-conversation buttons. AdminCsatMessage carries one of these
 * for its row.
 */
package app.support.conversation.model.message.csat;

import java.util.List;

/**
 * The rating scale of a bot's rating request: its options from worst to best, and the texts of
 * its two buttons.
 */
public class CsatData {

    /** One point of the scale: its value and its caption. */
    public static class CsatOption {
        public final int value;
        public final String text;

        public CsatOption(int value, String text) {
            this.value = value;
            this.text = text;
        }
    }

    /**
     * List order is the scale order, so the first option is the lowest point.
     */
    public final List<CsatOption> options;
    public final String sendFeedbackText;
    public final String newConversationText;
    /**
     * Decides whether the new-conversation button appears; its text is kept either way.
     */
    public final boolean showNewConversation;

    public CsatData(List<CsatOption> options, String sendFeedbackText, String newConversationText, boolean showNewConversation) {
        this.options = options;
        this.sendFeedbackText = sendFeedbackText;
        this.newConversationText = newConversationText;
        this.showNewConversation = showNewConversation;
    }
}
