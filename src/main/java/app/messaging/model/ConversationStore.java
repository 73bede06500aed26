/*
 * Holds conversations in one list and guards every access through the store's lock. save merges
 * updates by replacing matched entries in place or appending new ones. saveMessages swaps a stored
 * conversation's message list. The read methods return a copy, single lookups, the last entry, or
 * totals.
 */
package app.messaging.model;

import app.messaging.model.conversation.Conversation;
import app.support.domain.conversation.messages.ConversationMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's conversations on this device, oldest first. A conversation is matched by its
 * server id, or by its local id before the server has it.
 */
public class ConversationStore {
    /**
     * Entries keep insertion order, and save appends new ones at the end, so getLatest returns the
     * most recently added one.
     */
    public final List<Conversation> conversations = new ArrayList<>();

    public synchronized List<Conversation> getAll() {
        // A snapshot, so callers can iterate it while the store changes.
        return new ArrayList<>(conversations);
    }

    public synchronized Conversation find(Conversation conversation) {
        for (Conversation c : conversations) {
            // Either an equal id or an equal localId is enough, and the first match in list order
            // wins. For example, a conversation saved locally with a null id is later found by its
            // localId when the server copy arrives carrying both ids.
            if ((c.id != null && c.id.equals(conversation.id))
                    || (c.localId != null && c.localId.equals(conversation.localId))) {
                return c;
            }
        }
        return null;
    }

    public synchronized Conversation findById(String id) {
        for (Conversation c : conversations) {
            // A null id never matches, not even an entry whose id is also null.
            if (id != null && id.equals(c.id)) {
                return c;
            }
        }
        return null;
    }

    /** The newest conversation, or null. */
    public synchronized Conversation getLatest() {
        return conversations.isEmpty() ? null : conversations.get(conversations.size() - 1);
    }

    /** Puts each conversation in place of the stored one it matches, or adds it. */
    public synchronized void save(List<Conversation> updates) {
        for (Conversation update : updates) {
            // When stored is the very same object, it is already in place and nothing changes. A
            // matched but different object takes the stored one's index, so order is kept.
            Conversation stored = find(update);
            if (stored == null) {
                conversations.add(update);
            } else if (stored != update) {
                conversations.set(conversations.indexOf(stored), update);
            }
        }
    }

    /** Replaces the stored conversation's messages with the given whole list. */
    public synchronized void saveMessages(Conversation conversation, List<ConversationMessage> messages) {
        Conversation stored = find(conversation);
        // A null or empty list leaves the old messages in place. The list is copied, so later
        // changes to the argument do not reach the store.
        if (stored != null && messages != null && !messages.isEmpty()) {
            stored.messages = new ArrayList<>(messages);
        }
    }

    /** Another conversation than this one is still open. */
    public synchronized boolean hasActiveIssue(Conversation conversation) {
        for (Conversation c : conversations) {
            // Conversations without a server id are skipped. A null argument counts any open
            // conversation that has an id.
            if (c.isOpen() && c.id != null && (conversation == null || !c.id.equals(conversation.id))) {
                return true;
            }
        }
        return false;
    }

    /** The conversation is only on this device so far: the server has not filed it yet. */
    public boolean isPreIssue(Conversation conversation) {
        // Reads only the argument, so it takes no lock.
        return conversation != null && conversation.id == null;
    }

    public synchronized int getUnreadCount() {
        int count = 0;
        for (Conversation c : conversations) {
            count += c.unreadCount;
        }
        return count;
    }

    public synchronized void clear() {
        conversations.clear();
    }
}
