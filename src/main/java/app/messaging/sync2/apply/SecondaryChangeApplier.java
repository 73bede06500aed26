/*
 * Applies a second-poll result by passing the stored conversation's message list and the fetched
 * list to the inherited updateMessageLists; the store and settings are handed to the parent
 * constructor.
 */
package app.messaging.sync2.apply;

import app.messaging.model.ConversationStore;
import app.messaging.model.conversation.Conversation;
import app.sdk.common.platform.Platform;
import app.support.domain.conversation.messages.ConversationMessage;
import app.sync.api.ApiClient;
import app.sync.api.config.SyncSettings;

import java.util.List;

/**
 * Puts the second poll's whole message lists into the stored conversations: messages missing
 * locally are added in their place in the list, the player's unsent ones stay.
 */
public class SecondaryChangeApplier extends PrimaryChangeApplier {
    public final ApiClient client;
    public final Platform platform;

    public SecondaryChangeApplier(ApiClient client, Platform platform, ConversationStore store, SyncSettings settings) {
        super(store, settings);
        this.client = client;
        this.platform = platform;
    }

    @Override
    public void updateMessages(Conversation conversation, List<ConversationMessage> messages) {
        // The polled conversation only serves as a lookup key; a conversation the store does not
        // find is skipped without error.
        Conversation stored = store.find(conversation);
        if (stored != null) {
            updateMessageLists(stored.messages, messages);
        }
    }
}
