/*
 * Pairs the support text with a list of immutable Suggestion values. The title is what is shown,
 * while payload, not id, names the question to open.
 */
package app.support.domain.conversation.messages;

import java.util.List;

/**
 * A support-side message with a list of FAQ questions the player may open.
 */
public class SuggestionsMessage extends AdminTextMessage {

    /** One suggested FAQ: its title, its id and the question id it opens. */
    public static class Suggestion {
        public final String text;
        public final String id;
        public final String payload;

        public Suggestion(String text, String id, String payload) {
            this.text = text;
            this.id = id;
            this.payload = payload;
        }
    }

    /**
     * Stores the caller's list itself without copying it, so later changes to that list show
     * through this message.
     */
    public final List<Suggestion> suggestions;

    public SuggestionsMessage(String messageId, String body, MessageAuthor author, long createdAt, List<Suggestion> suggestions) {
        super(messageId, body, author, createdAt);
        this.suggestions = suggestions;
    }
}
