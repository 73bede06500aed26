package app.messaging.sync2.apply;

import app.messaging.model.ConversationStore;
import app.messaging.model.conversation.Conversation;
import app.support.domain.conversation.messages.ConversationMessage;
import app.sync.api.config.SyncSettings;
import app.sync.apply.ChangeApplier;

import java.util.List;

/**
 * Puts a poll's news into the stored conversations: the server's state and issue id, and the
 * messages not held yet, counting the support side's as unread.
 */
public class PrimaryChangeApplier implements ChangeApplier {
    public final ConversationStore store;
    public final SyncSettings settings;

    public PrimaryChangeApplier(ConversationStore store, SyncSettings settings) {
        this.store = store;
        this.settings = settings;
    }

    @Override
    public void updateMessages(Conversation conversation, List<ConversationMessage> messages) {
        Conversation stored = store.find(conversation);
        Conversation target = stored != null ? stored : conversation;
        for (ConversationMessage message : messages) {
            if (target.findMessage(message.messageId) == null) {
                target.messages.add(message);
                if (message.admin) {
                    target.unreadCount++;
                }
            }
        }
    }

    @Override
    public void mergeConversation(Conversation requestConversation, Conversation urlConversation) {
        requestConversation.state = urlConversation.state;
        if (urlConversation.publishId != null) {
            requestConversation.publishId = urlConversation.publishId;
        }
    }

    @Override
    public void updateMessageLists(List<ConversationMessage> cachedList, List<ConversationMessage> urlList) {
        for (ConversationMessage message : urlList) {
            boolean held = false;
            for (ConversationMessage cached : cachedList) {
                if (message.messageId != null && message.messageId.equals(cached.messageId)) {
                    held = true;
                    break;
                }
            }
            if (!held) {
                cachedList.add(message);
            }
        }
    }
}
