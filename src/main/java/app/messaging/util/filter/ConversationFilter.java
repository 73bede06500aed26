/*
 * Filter for ListTransforms that rejects a conversation when the store reports it as pre-issue or
 * its state equals STATE_CLOSED; create only wraps the constructor.
 */
package app.messaging.util.filter;

import app.messaging.model.ConversationStore;
import app.messaging.model.conversation.Conversation;
import app.support.ListTransforms;

/**
 * Lets through the conversations worth polling: those the server has, that are not closed.
 */
public class ConversationFilter implements ListTransforms.Filter<Conversation> {
    public final ConversationStore store;

    public ConversationFilter(ConversationStore store) {
        this.store = store;
    }

    public static ConversationFilter create(ConversationStore store) {
        return new ConversationFilter(store);
    }

    @Override
    public boolean accept(Conversation conversation) {
        // equals is called on the constant, so a null state counts as not closed.
        return !store.isPreIssue(conversation) && !Conversation.STATE_CLOSED.equals(conversation.state);
    }
}
