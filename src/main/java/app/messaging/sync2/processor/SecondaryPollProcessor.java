/*
 * Runs the second poll with one GET per conversation, in list order. The messages array from the
 * conversation's messages route is parsed into its messageLists, and the request's own
 * conversation object is added to updatedConversations and keys its changes. Every conversation
 * passed in is reported as updated.
 */
package app.messaging.sync2.processor;

import app.messaging.model.conversation.Conversation;
import app.messaging.sync2.model.ConversationChanges;
import app.messaging.sync2.model.SyncResponse;
import app.sdk.common.platform.Platform;
import app.sync.api.ApiClient;
import app.sync.api.config.SyncSettings;
import app.sync.error.SyncException;

import org.json.JSONException;

import java.util.List;

/**
 * The second poll, after a sync token is known: each conversation's whole message list, for those
 * whose new messages may have left gaps.
 */
public class SecondaryPollProcessor implements PollProcessor {
    public final Platform platform;
    public final ApiClient client;
    public final SyncSettings settings;

    public SecondaryPollProcessor(Platform platform, ApiClient client, SyncSettings settings) {
        this.platform = platform;
        this.client = client;
        this.settings = settings;
    }

    @Override
    public SyncResponse process(List<Conversation> conversations) throws SyncException {
        SyncResponse response = new SyncResponse(conversations);
        for (Conversation conversation : conversations) {
            try {
                ConversationChanges changes = new ConversationChanges(conversation);
                // No parameters go with these requests, so the sync token plays no part. A
                // JSONException for any one conversation aborts the whole poll and drops the lists
                // already fetched.
                changes.messageLists.addAll(ApiClient.parseMessages(
                        client.get("/conversations/" + conversation.id + "/messages/", null).optJSONArray("messages")));
                response.updatedConversations.add(conversation);
                response.changes.put(conversation, changes);
            } catch (JSONException e) {
                throw new SyncException("message list: " + e.getMessage());
            }
        }
        return response;
    }
}
