/*
 * Holds one conversation's poll result: ResponseProcessor fills messages with new messages and
 * SecondaryPollProcessor fills messageLists with the whole list, so the list the other one fills
 * stays empty.
 */
package app.messaging.sync2.model;

import app.messaging.model.conversation.Conversation;
import app.support.domain.conversation.messages.ConversationMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * What a poll brought for one conversation: its new messages, and its whole message list when the
 * server sent that instead.
 */
public class ConversationChanges {
    public final Conversation conversation;
    public final List<ConversationMessage> messages = new ArrayList<>();
    public final List<ConversationMessage> messageLists = new ArrayList<>();

    public ConversationChanges(Conversation conversation) {
        this.conversation = conversation;
    }
}
