/*
 * Declares the three update operations a sync pass calls on its results: applying messages to a
 * conversation, merging two conversations, and reconciling two message lists.
 */
package app.sync.apply;

import app.messaging.model.conversation.Conversation;
import app.support.domain.conversation.messages.ConversationMessage;

import java.util.List;

public interface ChangeApplier {

    void updateMessages(Conversation conversation, List<ConversationMessage> message);

    void mergeConversation(Conversation requestConversation, Conversation urlConversation);

    void updateMessageLists(List<ConversationMessage> cachedList, List<ConversationMessage> urlList);

}
