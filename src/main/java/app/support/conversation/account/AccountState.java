/*
 * Groups one player's data in fields that are created along with the state. A new AccountState
 * after login or logout therefore starts with no conversations, no drafts and notices switched on.
 * The two Conversation objects are used by the flows as keyed stores through get and put. The
 * drafts hold unsent reply text under a conversation id, or under "new" before one exists. refresh
 * and getUnreadCount only pass through to the sync service and the conversation store.
 */
package app.support.conversation.account;

import app.messaging.model.ConversationStore;
import app.sdk.account.model.AccountUser;
import app.support.conversation.NotificationSettings;
import app.support.conversation.model.ConversationRequest;
import app.support.conversation.model.store.Conversation;
import app.sync.SyncService;

/**
 * The player who is logged in to support, with what belongs to them: their conversations, the
 * replies they were typing, and their notice setting.
 */
public class AccountState {
    public final AccountUser user;
    public final SyncService syncService;
    public final ConversationStore conversationStore = new ConversationStore();
    public final Conversation drafts = new Conversation();
    public final Conversation messageStore = new Conversation();
    public final NotificationSettings notificationSettings = new NotificationSettings();

    public AccountState(AccountUser user, SyncService syncService) {
        this.user = user;
        this.syncService = syncService;
    }

    public ConversationRequest createRequest(boolean isMessage, Long issueId) {
        // A new request is built on every call, and nothing about it is kept in the state.
        return new ConversationRequest(isMessage, issueId);
    }

    public Conversation getDrafts() {
        return drafts;
    }

    /** The texts last shown on the conversation screen, by conversation. */
    public Conversation getMessageStore() {
        return messageStore;
    }

    public ConversationStore getConversationStore() {
        return conversationStore;
    }

    public NotificationSettings getNotificationSettings() {
        return notificationSettings;
    }

    public int getUnreadCount() {
        // The count is read from the conversation store on each call and is not cached.
        return conversationStore.getUnreadCount();
    }

    /** Asks the server for the player's conversations again. */
    public void refresh() {
        syncService.request(SyncService.SyncAction.CONVERSATIONS);
    }
}
