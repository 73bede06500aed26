/*
 * Maps a polled conversation back to the request list by a linear scan, returning the first
 * matching index and entry.
 */
package app.messaging.sync2.model;

import app.messaging.model.conversation.Conversation;
import app.support.util.Pair;
import app.sync.api.config.SyncSettings;

import java.util.List;

/**
 * Finds, among the conversations of a poll request, the one that a polled conversation is: same
 * server id, or same local id.
 */
public class ConversationIndex {
    public final List<Conversation> conversations;
    public final SyncSettings settings;

    public ConversationIndex(List<Conversation> conversations, SyncSettings settings) {
        this.conversations = conversations;
        this.settings = settings;
    }

    /** Its position and the request's conversation, or null. */
    public Pair<Integer, Conversation> find(Conversation polled) {
        for (int i = 0; i < conversations.size(); i++) {
            Conversation c = conversations.get(i);
            // A null id or localId on the request side never matches. For example, with entries
            // [id 7, localId x] and a polled conversation with no id and localId x, the result is
            // (1, second entry).
            if ((c.id != null && c.id.equals(polled.id)) || (c.localId != null && c.localId.equals(polled.localId))) {
                return new Pair<>(i, c);
            }
        }
        return null;
    }
}
