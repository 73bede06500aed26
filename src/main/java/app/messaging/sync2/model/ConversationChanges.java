package app.messaging.sync2.model;

import app.messaging.model.conversation.Conversation;
import app.support.domain.conversation.messages.Message2;

import java.util.ArrayList;
import java.util.List;

/**
 * What a poll brought for one conversation: its new messages, and its whole message list when the
 * server sent that instead.
 */
public class ConversationChanges {
    public final Conversation conversation;
    public final List<Message2> messages = new ArrayList<>();
    public final List<Message2> messageLists = new ArrayList<>();

    public ConversationChanges(Conversation conversation) {
        this.conversation = conversation;
    }
}
