/*
 * Plain data holder for one support conversation. A new conversation starts in the open state with
 * an empty message list. copy duplicates the fields and the list, isOpen tests the state string,
 * and findMessage searches the messages by server id.
 */
package app.messaging.model.conversation;

import app.support.domain.conversation.messages.ConversationMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A support conversation: its server id (null until the server has it), its id on this device,
 * its public issue id, its state and its messages.
 */
public class Conversation {
    public static final String STATE_OPEN = "open";
    public static final String STATE_RESOLVED = "resolved";
    public static final String STATE_REJECTED = "rejected";
    public static final String STATE_CLOSED = "closed";

    public String id;
    public String localId;
    public String publishId;
    /**
     * isOpen compares with equals, so any other value, null included, counts as not open.
     */
    public String state = STATE_OPEN;
    public long createdAt;
    /** Messages the player has not seen yet. */
    public int unreadCount;
    public List<ConversationMessage> messages = new ArrayList<>();

    public Conversation(String id, String localId, long createdAt) {
        this.id = id;
        this.localId = localId;
        this.createdAt = createdAt;
    }

    /** A copy with a list of its own, holding the same messages. */
    public Conversation copy() {
        // The messages themselves are shared, so a change to a message through the copy shows in
        // the original too.
        Conversation copy = new Conversation(id, localId, createdAt);
        copy.publishId = publishId;
        copy.state = state;
        copy.unreadCount = unreadCount;
        copy.messages = new ArrayList<>(messages);
        return copy;
    }

    public boolean isOpen() {
        return STATE_OPEN.equals(state);
    }

    /** The message with the server id, or null. */
    public ConversationMessage findMessage(String messageId) {
        for (ConversationMessage message : messages) {
            // A null messageId returns null, and the first message with an equal id wins.
            if (messageId != null && messageId.equals(message.messageId)) {
                return message;
            }
        }
        return null;
    }
}
