/*
 * Runs the main poll. The request conversations' ids and the stored sync token become GET
 * parameters, the raw JSON answer is cached under ROUTE, and each entry of its conversations array
 * is parsed into the SyncResponse. The new sync token is saved last, so a JSONException while
 * parsing leaves the old token in place for the next poll.
 */
package app.messaging.sync2.processor;

import app.data.cache.ResponseCache;
import app.messaging.model.conversation.Conversation;
import app.messaging.sync2.model.ConversationChanges;
import app.messaging.sync2.model.SyncResponse;
import app.sdk.common.platform.Platform;
import app.sync.api.ApiClient;
import app.sync.api.config.SyncSettings;
import app.sync.error.SyncException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main poll: the conversations' ids and the last sync token go to the server, which answers
 * each changed conversation with its new messages and a new sync token.
 */
public class ResponseProcessor implements PollProcessor {
    public static final String ROUTE = "/conversations/updates/";

    public final Platform platform;
    public final ApiClient client;
    public final ResponseCache cache;
    public final SyncSettings settings;

    public ResponseProcessor(Platform platform, ApiClient client, ResponseCache cache, SyncSettings settings) {
        this.platform = platform;
        this.client = client;
        this.cache = cache;
        this.settings = settings;
    }

    @Override
    public SyncResponse process(List<Conversation> conversations) throws SyncException {
        // Ids are joined with commas, none leading or trailing: ids 3 and 9 give 3,9, and an empty
        // list gives an empty value.
        StringBuilder ids = new StringBuilder();
        for (Conversation conversation : conversations) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(conversation.id);
        }
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids.toString());
        // Without a stored token the parameter is left out rather than sent empty.
        if (settings.getSyncToken() != null) {
            params.put("sync_token", settings.getSyncToken());
        }
        JSONObject json = client.get(ROUTE, params);
        // Caching comes before parsing, so an answer that then fails to parse is still cached.
        cache.put(ROUTE, json.toString());
        SyncResponse response = new SyncResponse(conversations);
        try {
            JSONArray updated = json.optJSONArray("conversations");
            // A missing conversations array gives a response with no updated conversations.
            for (int i = 0; updated != null && i < updated.length(); i++) {
                Conversation conversation = ApiClient.parseConversation(updated.getJSONObject(i));
                ConversationChanges changes = new ConversationChanges(conversation);
                changes.messages.addAll(conversation.messages);
                response.updatedConversations.add(conversation);
                response.changes.put(conversation, changes);
            }
        } catch (JSONException e) {
            throw new SyncException("poll answer: " + e.getMessage());
        }
        // An answer without sync_token keeps the current token.
        settings.setSyncToken(json.optString("sync_token", settings.getSyncToken()));
        return response;
    }
}
