/*
 * A case-insensitive substring test that lower-cases both sides with the root locale, so the
 * device language does not change the result.
 */
package app.core.conversation.message;

import app.support.domain.conversation.messages.ConversationMessage;

import java.util.Locale;

/**
 * Lets through the messages whose text holds the query, whatever the case.
 */
public class SearchFilter {
    public final String query;

    public SearchFilter(String query) {
        this.query = query.toLowerCase(Locale.ROOT);
    }

    public boolean matches(ConversationMessage message) {
        // A message with no body never matches; an empty query matches every message that has a
        // body.
        return message.body != null && message.body.toLowerCase(Locale.ROOT).contains(query);
    }
}
