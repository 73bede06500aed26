/*
 * Common contract of the main and second polls: a conversation list goes in, and a SyncResponse or
 * a SyncException comes out.
 */
package app.messaging.sync2.processor;

import app.messaging.model.conversation.Conversation;
import app.messaging.sync2.model.SyncResponse;
import app.sync.error.SyncException;

import java.util.List;

/**
 * Asks the support server what changed in some conversations.
 */
public interface PollProcessor {
    SyncResponse process(List<Conversation> conversations) throws SyncException;
}
