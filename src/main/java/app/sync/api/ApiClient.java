/*
 * Sends GET and POST requests through call. call merges the platform's credentials, the player's
 * identity parameters and the call's own parameters, rejects answers outside 2xx, and parses the
 * body as a JSON object. The static parsers then turn that JSON into conversations, each with its
 * messages, picking each message's class from its author's role and its type field. Request
 * failures all become SyncException, while the parsers throw JSONException when a required field
 * is missing.
 */
package app.sync.api;

import app.messaging.model.conversation.Conversation;
import app.sdk.common.platform.Platform;
import app.sdk.common.platform.http.ApiResponse;
import app.support.conversation.model.message.csat.CsatData;
import app.support.domain.conversation.messages.ActionCardMessage;
import app.support.domain.conversation.messages.AdminCsatMessage;
import app.support.domain.conversation.messages.AdminRequestMessage;
import app.support.domain.conversation.messages.AdminTextMessage;
import app.support.domain.conversation.messages.ConfirmationRejectedMessage;
import app.support.domain.conversation.messages.CsatMessage;
import app.support.domain.conversation.messages.FileMessage;
import app.support.domain.conversation.messages.GenericAttachmentMessage;
import app.support.domain.conversation.messages.ImageAttachmentMessage;
import app.support.domain.conversation.messages.ConversationMessage;
import app.support.domain.conversation.messages.MessageAuthor;
import app.support.domain.conversation.messages.OptionsMessage;
import app.support.domain.conversation.messages.RequestForReopenMessage;
import app.support.domain.conversation.messages.ReviewRequestMessage;
import app.support.domain.conversation.messages.ScreenshotMessage;
import app.support.domain.conversation.messages.SendStatus;
import app.support.domain.conversation.messages.SuggestionsMessage;
import app.support.domain.conversation.messages.UserMessage;
import app.support.domain.conversation.messages.events.ConversationStateEvent;
import app.support.domain.conversation.messages.payloads.OptionsPayload;
import app.support.sync.HttpClient;
import app.sync.error.SyncException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The support server's conversation requests, and its JSON read into conversations and messages.
 * Each request carries the app's credentials and the player's identity.
 */
public class ApiClient {
    public final HttpClient http;
    public final Platform platform;
    /**
     * Stored as given and read on every call, so changes made to this map show up in later
     * requests.
     */
    public final Map<String, String> userParams;

    public ApiClient(HttpClient http, Platform platform, Map<String, String> userParams) {
        this.http = http;
        this.platform = platform;
        this.userParams = userParams;
    }

    public JSONObject get(String path, Map<String, String> params) throws SyncException {
        return call("GET", path, params);
    }

    public JSONObject post(String path, Map<String, String> params) throws SyncException {
        return call("POST", path, params);
    }

    public JSONObject call(String method, String path, Map<String, String> params) throws SyncException {
        // Later puts win: a call parameter replaces a user parameter with the same key, which in
        // turn replaces a credential. For example, credentials {a: 1}, user {a: 2} and params {a:
        // 3} send a=3.
        Map<String, String> all = new HashMap<>(platform.credentials());
        all.putAll(userParams);
        // With null params, only the credentials and the identity are sent.
        if (params != null) {
            all.putAll(params);
        }
        try {
            ApiResponse response = http.request(method, platform.url(path), all, null);
            // The status is checked before parsing, so an error body is never read as JSON.
            if (response.statusCode < 200 || response.statusCode >= 300) {
                throw new SyncException(method + " " + path + ": HTTP " + response.statusCode);
            }
            // The body must be a JSON object; an array or an empty body throws JSONException,
            // which is reported as a SyncException.
            return new JSONObject(response.body);
        } catch (IOException | JSONException e) {
            // The SyncException carries the method, the path and the cause's text.
            throw new SyncException(method + " " + path + ": " + e);
        }
    }

    /** {"conversations": [...]} read into conversations. */
    public static List<Conversation> parseConversations(JSONObject json) throws JSONException {
        List<Conversation> conversations = new ArrayList<>();
        // A missing conversations key, or one that is not an array, gives an empty list rather
        // than an error.
        JSONArray array = json.optJSONArray("conversations");
        for (int i = 0; array != null && i < array.length(); i++) {
            conversations.add(parseConversation(array.getJSONObject(i)));
        }
        return conversations;
    }

    /** {"id", "publish_id", "state", "created_at", "unread_count", "messages": [...]} */
    public static Conversation parseConversation(JSONObject json) throws JSONException {
        // Only id is required. A missing created_at reads as 0, state as open and unread_count as
        // 0, and a missing publish_id stays null.
        Conversation conversation = new Conversation(json.getString("id"), null, json.optLong("created_at"));
        conversation.publishId = json.optString("publish_id", null);
        conversation.state = json.optString("state", Conversation.STATE_OPEN);
        conversation.unreadCount = json.optInt("unread_count");
        conversation.messages = parseMessages(json.optJSONArray("messages"));
        return conversation;
    }

    public static List<ConversationMessage> parseMessages(JSONArray array) throws JSONException {
        List<ConversationMessage> messages = new ArrayList<>();
        // A null array, as a missing messages key gives, yields an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            messages.add(parseMessage(array.getJSONObject(i)));
        }
        return messages;
    }

    /**
     * {"id", "type", "body", "created_at", "author": {"id", "name", "role", "avatar"}} and the
     * fields of its type. The player's own messages (role "user") come back as sent.
     */
    public static ConversationMessage parseMessage(JSONObject json) throws JSONException {
        String id = json.getString("id");
        String body = json.optString("body", "");
        long time = json.optLong("created_at");
        JSONObject authorJson = json.optJSONObject("author");
        // A message without an author becomes a system message with no id, name or avatar.
        // Otherwise the role defaults to agent and is upper-cased to name an AuthorRole constant,
        // so "user" becomes USER. The root locale keeps the result the same under any default
        // locale.
        MessageAuthor author = authorJson == null ? new MessageAuthor(null, null, MessageAuthor.AuthorRole.SYSTEM, null)
                : new MessageAuthor(authorJson.optString("id", null), authorJson.optString("name", null),
                MessageAuthor.AuthorRole.valueOf(authorJson.optString("role", "agent").toUpperCase(Locale.ROOT)),
                authorJson.optString("avatar", null));
        // A missing type reads as text, which falls to the default case below and gives an
        // AdminTextMessage.
        String type = json.optString("type", "text");
        // The player's own messages are handled before the type switch, so any type other than
        // csat, screenshot or file from role user becomes a plain UserMessage.
        if (author.role == MessageAuthor.AuthorRole.USER) {
            if ("csat".equals(type)) {
                return new CsatMessage(id, body, author, time, SendStatus.SENT, json.optInt("rating"));
            }
            // Screenshots and files read the same fields, defaulting to empty strings and size 0;
            // a screenshot also has its own sendStatus set to SENT.
            if ("screenshot".equals(type) || "file".equals(type)) {
                GenericAttachmentMessage file = "screenshot".equals(type)
                        ? new ScreenshotMessage(id, author, time, json.optString("file_name"), json.optString("content_type"), json.optString("url"), json.optLong("size"))
                        : new GenericAttachmentMessage(id, author, time, json.optString("file_name"), json.optString("content_type"), json.optString("url"), json.optLong("size"));
                file.status = GenericAttachmentMessage.Status.SENT;
                if (file instanceof ScreenshotMessage) {
                    ((ScreenshotMessage) file).sendStatus = SendStatus.SENT;
                }
                return file;
            }
            return new UserMessage(id, body, author, time, SendStatus.SENT);
        }
        // Messages from every other role are chosen by type, and an unknown type becomes an admin
        // text message.
        switch (type) {
            case "options": {
                List<ConversationStateEvent.Option> options = new ArrayList<>();
                JSONArray array = json.getJSONArray("options");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject option = array.getJSONObject(i);
                    // An option needs a title, and its value falls back to that title: {"title":
                    // "Yes"} gives both title and value Yes.
                    options.add(new ConversationStateEvent.Option(option.getString("title"), option.optString("value", option.getString("title"))));
                }
                // header and skip_text may be null, and required defaults to false.
                return new OptionsMessage(id, body, author, time, new OptionsPayload(json.optString("header", null), options,
                        json.optBoolean("required", false), json.optString("skip_text", null)));
            }
            case "suggestions": {
                List<SuggestionsMessage.Suggestion> suggestions = new ArrayList<>();
                // Suggestions are read from the faqs array; each needs a title and an id, and
                // question_id falls back to the id.
                JSONArray array = json.getJSONArray("faqs");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject faq = array.getJSONObject(i);
                    suggestions.add(new SuggestionsMessage.Suggestion(faq.getString("title"), faq.getString("id"), faq.optString("question_id", faq.getString("id"))));
                }
                return new SuggestionsMessage(id, body, author, time, suggestions);
            }
            case "image":
                // thumbnail_url may be null, while the other missing fields give empty strings and
                // size 0.
                return new ImageAttachmentMessage(id, author, time, json.optString("file_name"), json.optString("content_type"),
                        json.optString("url"), json.optLong("size"), json.optString("thumbnail_url", null));
            case "file":
                return new FileMessage(id, true, author, time, json.optString("file_name"), json.optString("content_type"),
                        json.optString("url"), json.optLong("size"));
            case "request_screenshot":
                return new AdminRequestMessage(id, body, author, time);
            case "review_request":
                return new ReviewRequestMessage(id, author, time);
            case "confirmation_rejected":
                return new ConfirmationRejectedMessage(id, author, time);
            case "request_for_reopen":
                return new RequestForReopenMessage(id, body, author, time);
            case "action_card": {
                // The card, its action and the action's text are required; image_url, title and
                // link may be null.
                JSONObject card = json.getJSONObject("card");
                JSONObject action = card.getJSONObject("action");
                return new ActionCardMessage(id, author, time, new ActionCardMessage.CardData(card.optString("image_url", null),
                        card.optString("title", null), new ActionCardMessage.Action(action.getString("text"), action.optString("link", null))));
            }
            case "csat": {
                List<CsatData.CsatOption> options = new ArrayList<>();
                // Each option needs an integer value and a text. show_new_conversation defaults to
                // true, and the two texts default to empty strings.
                JSONArray array = json.getJSONArray("options");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject option = array.getJSONObject(i);
                    options.add(new CsatData.CsatOption(option.getInt("value"), option.getString("text")));
                }
                return new AdminCsatMessage(id, body, author, time, new CsatData(options, json.optString("send_feedback_text"),
                        json.optString("new_conversation_text"), json.optBoolean("show_new_conversation", true)));
            }
            default:
                // Any other type, text included, is shown as the body in an admin text message.
                return new AdminTextMessage(id, body, author, time);
        }
    }
}
