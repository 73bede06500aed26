/*
 * Holds one poll's result. conversations is the request list as given, and updatedConversations
 * keeps the order results were added in. changes maps those same objects to their
 * ConversationChanges, using Conversation's equals and hashCode as the HashMap key.
 */
package app.messaging.sync2.model;

import app.messaging.model.conversation.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A poll's outcome: the conversations asked about, the server's versions of those that changed,
 * and each changed conversation's new messages.
 */
public class SyncResponse {
    public final List<Conversation> conversations;
    public final List<Conversation> updatedConversations = new ArrayList<>();
    public final Map<Conversation, ConversationChanges> changes = new HashMap<>();

    public SyncResponse(List<Conversation> conversations) {
        this.conversations = conversations;
    }
}
