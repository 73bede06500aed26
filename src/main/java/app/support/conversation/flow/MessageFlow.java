/*
 * Keeps the screen's items in step with the stored conversation. start registers for store news
 * and shows the conversation; each piece of news rebuilds the list on the main thread, and stop
 * unregisters. Outgoing replies, answers, ratings, intents and files are first added to items as
 * sending. They are then posted by deliver or deliverFile through the login session and finally
 * redrawn by index on the main thread. deliver may replace the conversation field when a reply
 * starts a new conversation. Store reads and writes hold the store's lock.
 */
package app.support.conversation.flow;

import android.os.Handler;
import android.util.Base64;
import android.os.Looper;

import app.conversation.data.AttachmentFile;
import app.core.conversation.ConversationPresenter;
import app.core.conversation.ConversationViewCallback;
import app.core.conversation.message.AdapterState;
import app.core.conversation.message.input.OptionsInput;
import app.core.picker.SelectedOption;
import app.core.picker.UserIntent;
import app.messaging.model.ConversationStore;
import app.messaging.model.conversation.Conversation;
import app.sdk.common.platform.Platform;
import app.sdk.domain.picker.HighlightRange;
import app.sdk.domain.picker.PickerOption;
import app.support.conversation.account.AccountState;
import app.support.conversation.model.ConversationRequest;
import app.support.domain.conversation.messages.AdminCsatMessage;
import app.support.domain.conversation.messages.CsatMessage;
import app.support.domain.conversation.messages.GenericAttachmentMessage;
import app.support.domain.conversation.messages.ConversationMessage;
import app.support.domain.conversation.messages.MessageAuthor;
import app.support.domain.conversation.messages.OptionsMessage;
import app.support.domain.conversation.messages.QuaraToMessage;
import app.support.domain.conversation.messages.ScreenshotMessage;
import app.support.domain.conversation.messages.SendStatus;
import app.support.domain.conversation.messages.SuggestionsMessage;
import app.support.domain.conversation.messages.UserMessage;
import app.support.domain.conversation.messages.events.ConversationStateEvent;
import app.support.issue.listener.IssueObserver;
import app.support.sync.core.Domain;
import app.support.util.SupportLog;
import app.sync.api.ApiClient;
import app.sync.error.SyncException;
import app.widget.FormWidget;
import app.widget.MessageWidget;
import app.widget.OptionWidget;
import app.widget.QuestionWidget;
import app.widget.ResultWidget;
import app.widget.StatusWidget;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * One conversation on the screen: it shows the conversation's messages, sends the player's
 * replies and picks to the support server, and follows the server's news. The screen's controls
 * follow its widgets (reply box, attach button, footer, options, jump button). A first reply when
 * there is no open conversation starts one.
 */
public class MessageFlow implements ConversationPresenter, IssueObserver {
    /**
     * An options question with at least this many options also opens the searchable picker; one
     * with 4 options does not.
     */
    public static final int PICKER_MIN_OPTIONS = 5;

    public final Platform platform;
    public final Domain domain;
    public final AccountState user;
    public final ConversationRequest request;
    /**
     * The callback is set in the constructor and replaced by start. Most methods call it without a
     * null check, so they need it to be set.
     */
    public ConversationViewCallback callback;
    public final boolean isMessage;
    public final boolean isRuntimeCreatedView;
    public final Handler main = new Handler(Looper.getMainLooper());
    /** The rows on the screen; touched on the main thread only. */
    public final List<ConversationMessage> items = new ArrayList<>();
    /**
     * The conversation shown, null until one exists. It is kept when the store has none to pick,
     * and deliver replaces it when a reply starts a new conversation.
     */
    public Conversation conversation;
    public final MessageWidget replyWidget = new MessageWidget();
    public final StatusWidget attachWidget = new StatusWidget();
    public final FormWidget footerWidget = new FormWidget();
    public final OptionWidget optionWidget = new OptionWidget();
    public final QuestionWidget questionWidget = new QuestionWidget();
    public final ResultWidget jumpWidget = new ResultWidget();
    /**
     * Never null, because setSearchQuery turns a null query into "".
     */
    public String searchQuery = "";
    public boolean pickerExpanded;
    /**
     * While this is true, every rebuild sets the shown conversation's unread count to 0.
     */
    public boolean active;
    public boolean hidden;
    /**
     * 0 means no rating has been picked yet, a positive value is a picked rating, and -1 means the
     * rating was skipped. footerState ends the rating step only once this is above 0.
     */
    public int csatRating;

    public MessageFlow(Platform platform, Domain domain, AccountState user, ConversationRequest request,
                       ConversationViewCallback callback, boolean isMessage, boolean isRuntimeCreatedView) {
        this.platform = platform;
        this.domain = domain;
        this.user = user;
        this.request = request;
        this.callback = callback;
        this.isMessage = isMessage;
        this.isRuntimeCreatedView = isRuntimeCreatedView;
        // The jump button starts disabled; onConversationsChanged enables it when a rebuild adds
        // rows.
        jumpWidget.enabled = false;
    }

    /** Shows the conversation into the screen and asks the server for news of it. */
    public void start(ConversationViewCallback callback) {
        this.callback = callback;
        // Registering comes first, so any change reported from here on leads to a rebuild.
        domain.issueStore().register(this);
        showConversation();
        refresh();
    }

    public void stop() {
        domain.issueStore().unregister(this);
    }

    public ConversationStore store() {
        return user.getConversationStore();
    }

    /** The conversation asked for, or the latest one; null before there is any. */
    public Conversation pickConversation() {
        ConversationStore store = store();
        if (request.issueId != null) {
            // An issueId that is not in the store, such as 42 before it has synced, falls back to
            // the latest conversation.
            Conversation byId = store.findById(String.valueOf(request.issueId));
            if (byId != null) {
                return byId;
            }
        }
        return store.getLatest();
    }

    /** Copies the conversation's messages to the screen, with its footer and reply box. */
    public void showConversation() {
        // The store's lock is the one deliver holds while it adds messages, so the copy sees each
        // message either fully added or not at all.
        synchronized (store()) {
            Conversation picked = pickConversation();
            // A null pick keeps the conversation already shown, rather than blanking the screen.
            if (picked != null) {
                conversation = picked;
            }
            List<ConversationMessage> pending = new ArrayList<>();
            for (ConversationMessage item : items) {
                // Local rows that have not reached the server are kept. Ratings and intents are
                // UserMessages and follow the reply rule, while screenshots are
                // GenericAttachmentMessages and follow the attachment rule.
                if (item instanceof UserMessage ? ((UserMessage) item).sendStatus != SendStatus.SENT
                        : item instanceof GenericAttachmentMessage
                        && ((GenericAttachmentMessage) item).status != GenericAttachmentMessage.Status.SENT) {
                    pending.add(item);
                }
            }
            items.clear();
            if (conversation != null) {
                items.addAll(conversation.messages);
                conversation.unreadCount = active ? 0 : conversation.unreadCount;
            }
            // Pending rows that the conversation now holds, equal by equals, are dropped so that
            // they are not shown twice. For example, server rows A and B with a sending C give A,
            // B, C.
            pending.removeAll(items);
            items.addAll(pending);
        }
        if (callback == null) {
            return;
        }
        callback.setConversationItems(items);
        // the new list starts with no footer, so its observers hear the footer again
        footerWidget.value = AdapterState.NONE;
        footerWidget.setValue(footerState());
        // No conversation yet counts as open, so that a first reply can start one.
        boolean open = conversation == null || conversation.isOpen();
        // Attachments need an open conversation and allowAttachments, which is true by default.
        attachWidget.setEnabled(open && domain.config().getBoolean("allowAttachments", true));
        OptionsInput options = pendingOptions();
        optionWidget.setValue(options);
        if (options != null && options.options.size() >= PICKER_MIN_OPTIONS) {
            callback.showPicker(filter(options, ""), options.skipText, !options.required, options.skipText);
        }
        // Typed replies are allowed only when the conversation is open and no options question is
        // waiting.
        callback.applyReplyBoxState(open && options == null, questionWidget.getValue());
        String draft = user.getDrafts().get(draftKey());
        // A saved draft fills the box only when the box is empty, so text already typed is not
        // overwritten.
        if (draft != null && callback.getMessageText().length() == 0) {
            callback.setMessageText(draft);
        }
        replyWidget.setValue(callback.getMessageText());
        callback.scrollToLastItem();
    }

    /** The footer for the conversation's state. */
    public AdapterState footerState() {
        if (conversation == null) {
            return AdapterState.NONE;
        }
        switch (conversation.state) {
            case Conversation.STATE_RESOLVED:
                // Any rating above 0 moves the footer to the ended message, so a rating of 4 ends
                // it while 0 still asks for a rating.
                return csatRating > 0 ? AdapterState.CONVERSATION_ENDED_MESSAGE : AdapterState.CSAT_RATING;
            case Conversation.STATE_REJECTED:
                return AdapterState.REJECTED_MESSAGE;
            case Conversation.STATE_CLOSED:
                return AdapterState.START_NEW_CONVERSATION;
            default:
                return AdapterState.NONE;
        }
    }

    /** The options of the support side's last message, when it is an unanswered question. */
    public OptionsInput pendingOptions() {
        // Only the last row counts, so once any row follows the question it is no longer pending.
        if (items.isEmpty() || !(items.get(items.size() - 1) instanceof OptionsMessage)) {
            return null;
        }
        OptionsMessage last = (OptionsMessage) items.get(items.size() - 1);
        return new OptionsInput(last.payload.options, last.payload.skipHidden, last.payload.skipText);
    }

    public String draftKey() {
        // Every draft made before a conversation has an id shares the key "new".
        return conversation == null || conversation.id == null ? "new" : conversation.id;
    }

    @Override
    public void onConversationsChanged() {
        // The rebuild is posted to the main thread, where items is touched.
        main.post(new Runnable() {
            @Override
            public void run() {
                int shown = items.size();
                showConversation();
                // The jump button is shown only when the rebuild grew the list, for example from
                // 10 rows to 12; a rebuild of the same size leaves it as it was.
                if (items.size() > shown) {
                    jumpWidget.enabled = true;
                    jumpWidget.setValue(true);
                }
            }
        });
    }

    @Override
    public void sendMessage(String text) {
        // Null or whitespace-only text shows input error 1, and nothing is sent.
        if (text == null || text.trim().length() == 0) {
            callback.showInputError(1);
            return;
        }
        callback.hideError();
        // The trimmed text starts with a null id, which deliver fills from the server's answer.
        UserMessage message = new UserMessage(null, text.trim(), new MessageAuthor(user.user.identifier, user.user.name,
                MessageAuthor.AuthorRole.USER, null), System.currentTimeMillis(), SendStatus.SENDING);
        send(message, null);
        callback.setMessageText("");
        // The draft is cleared under the key of the conversation shown at the moment of sending.
        user.getDrafts().put(draftKey(), null);
        domain.eventsTracker().track("message_sent", conversation == null ? null : conversation.id);
    }

    /** Shows the message as sending, then sends it on a worker; replyTo names the answered question. */
    public void send(final UserMessage message, final String replyTo) {
        // The row is inserted and announced before the network work, so the player sees it as
        // sending straight away.
        items.add(message);
        callback.onItemRangeInserted(items.size() - 1, 1);
        callback.scrollToLastItem();
        domain.loginSession().run(new Runnable() {
            @Override
            public void run() {
                deliver(message, replyTo);
            }
        });
    }

    /** Runs on a worker: posts the message, starting a conversation when none is open. */
    public void deliver(final UserMessage message, String replyTo) {
        ApiClient client = domain.apiClient(user);
        Map<String, String> params = new HashMap<>();
        params.put("body", message.body);
        // A fresh request id is made for each attempt, so a retry sends a new one.
        String requestId = UUID.randomUUID().toString();
        params.put("request_id", requestId);
        if (replyTo != null) {
            params.put("reply_to", replyTo);
        }
        // A rating travels as a UserMessage with type csat and its number added to the form.
        if (message instanceof CsatMessage) {
            params.put("type", "csat");
            params.put("rating", String.valueOf(((CsatMessage) message).rating));
        }
        // The id is added to the idempotent cache before the post and removed only after a
        // success.
        platform.getIdempotentCache().add(requestId);
        try {
            // The conversation field is read once, so that the branch below and the post both use
            // the same conversation.
            Conversation target = conversation;
            // With no conversation, one without an id, or one that is closed, the reply starts a
            // new conversation and carries the custom fields, instead of being added to a
            // conversation.
            if (target == null || target.id == null || !target.isOpen()) {
                Object fields = domain.dataSubmitter().serialize();
                if (fields != null) {
                    params.put("custom_fields", fields.toString());
                }
                Conversation created = ApiClient.parseConversation(client.post("/conversations/", params));
                synchronized (store()) {
                    List<Conversation> saved = new ArrayList<>();
                    saved.add(created);
                    store().save(saved);
                    // The conversation is switched under the store's lock, so a rebuild sees the
                    // new conversation together with its saved messages.
                    conversation = created;
                }
                // The reply takes the id of the created conversation's last message, and keeps a
                // null id when that conversation has no messages.
                ConversationMessage sent = created.messages.isEmpty() ? null : created.messages.get(created.messages.size() - 1);
                message.messageId = sent == null ? null : sent.messageId;
            } else {
                // The local message gets the server's id and time, and then this same object is
                // added to the conversation, so the next rebuild shows it rather than a copy.
                ConversationMessage sent = ApiClient.parseMessage(client.post("/conversations/" + target.id + "/messages/", params));
                message.messageId = sent.messageId;
                message.createdAt = sent.createdAt;
                synchronized (store()) {
                    target.messages.add(message);
                }
            }
            // The status is set only after either branch succeeds. A SyncException or
            // JSONException instead marks the message as retryable.
            message.sendStatus = SendStatus.SENT;
            platform.getIdempotentCache().remove(requestId);
        } catch (SyncException | JSONException e) {
            SupportLog.error("Helpshift_MessageFlow", "Could not send a message", e);
            message.sendStatus = SendStatus.UNSENT_RETRYABLE;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                // The row is looked up again at redraw time, since rows may have moved in the
                // meantime, and a row that is no longer in items is not redrawn.
                int index = items.indexOf(message);
                if (index >= 0 && callback != null) {
                    callback.onItemRangeChanged(index, 1);
                }
            }
        });
    }

    /**
     * Sends a file the player picked: a picture as a screenshot, anything else as a file. It shows
     * as sending, then as sent or unsent.
     */
    public void sendAttachment(final AttachmentFile file, final String contentType) {
        final File local = new File(file.filePath);
        MessageAuthor author = new MessageAuthor(user.user.identifier, user.user.name, MessageAuthor.AuthorRole.USER, null);
        // Only a content type that starts with "image/", such as image/png, counts as a picture; a
        // null type or application/pdf is sent as a plain file.
        final boolean picture = contentType != null && contentType.startsWith("image/");
        // The size is the local file's length, which is 0 for a missing file.
        final GenericAttachmentMessage message = picture
                ? new ScreenshotMessage(null, author, file.timestamp, file.title, contentType, null, local.length())
                : new GenericAttachmentMessage(null, author, file.timestamp, file.title, contentType, null, local.length());
        message.filePath = file.filePath;
        items.add(message);
        callback.onItemRangeInserted(items.size() - 1, 1);
        callback.scrollToLastItem();
        domain.loginSession().run(new Runnable() {
            @Override
            public void run() {
                deliverFile(message, local, picture);
            }
        });
    }

    /** Runs on a worker: posts the file's bytes to the open conversation. */
    public void deliverFile(final GenericAttachmentMessage message, File local, boolean picture) {
        boolean sent = false;
        Conversation target = conversation;
        // Files are added only to an open conversation that has an id. Otherwise nothing is
        // posted, and the row goes straight to unsent.
        if (target != null && target.id != null && target.isOpen()) {
            Map<String, String> params = new HashMap<>();
            params.put("type", picture ? "screenshot" : "file");
            params.put("file_name", message.fileName);
            params.put("content_type", message.contentType);
            try {
                // The whole file is read into memory and encoded as Base64 without line breaks.
                params.put("data", Base64.encodeToString(readBytes(local), Base64.NO_WRAP));
                ConversationMessage answer = ApiClient.parseMessage(domain.apiClient(user).post("/conversations/" + target.id + "/messages/", params));
                message.messageId = answer.messageId;
                synchronized (store()) {
                    target.messages.add(message);
                }
                sent = true;
            } catch (SyncException | JSONException | IOException e) {
                SupportLog.error("Helpshift_MessageFlow", "Could not send a file", e);
            }
        }
        message.status = sent ? GenericAttachmentMessage.Status.SENT : GenericAttachmentMessage.Status.UNSENT_RETRYABLE;
        // Screenshots carry a second status, which is set here to match the first.
        if (message instanceof ScreenshotMessage) {
            ((ScreenshotMessage) message).sendStatus = sent ? SendStatus.SENT : SendStatus.UNSENT_RETRYABLE;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                int index = items.indexOf(message);
                if (index >= 0 && callback != null) {
                    callback.onItemRangeChanged(index, 1);
                }
            }
        });
    }

    public static byte[] readBytes(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        int n;
        // The file is read 8192 bytes at a time, so a 20000-byte file takes reads of 8192, 8192
        // and 3616 bytes.
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    /** Sends again the player's unsent message at the row position. */
    public void retry(int position) {
        // Row positions are one ahead of items, so position 3 retries items[2]; positions out of
        // range, or rows that are not replies, are ignored.
        int index = position - 1;
        if (index < 0 || index >= items.size() || !(items.get(index) instanceof UserMessage)) {
            return;
        }
        final UserMessage message = (UserMessage) items.get(index);
        // Only a reply that failed can be retried; one that is sending or already sent is left as
        // it is.
        if (message.sendStatus != SendStatus.UNSENT_RETRYABLE) {
            return;
        }
        message.sendStatus = SendStatus.SENDING;
        callback.onItemRangeChanged(index, 1);
        domain.loginSession().run(new Runnable() {
            @Override
            public void run() {
                deliver(message, null);
            }
        });
    }

    /** Sends the smart intent the player picked: its root's and its own label. */
    public void sendIntent(String rootLabel, String leafLabel) {
        QuaraToMessage message = new QuaraToMessage(null, new MessageAuthor(user.user.identifier, user.user.name,
                MessageAuthor.AuthorRole.USER, null), System.currentTimeMillis(), SendStatus.SENDING, Arrays.asList(rootLabel, leafLabel));
        send(message, null);
        domain.eventsTracker().track("smart_intent_sent", leafLabel);
    }

    /** Answers an options question with the option (or skips it when option is null). */
    public void sendOption(OptionsMessage question, ConversationStateEvent.Option option) {
        // A null option sends the question's skip text as the answer.
        String text = option != null ? option.title : question.payload.skipText;
        UserMessage answer = new UserMessage(null, text, new MessageAuthor(user.user.identifier, user.user.name,
                MessageAuthor.AuthorRole.USER, null), System.currentTimeMillis(), SendStatus.SENDING);
        // The question's messageId goes as reply_to, and the options are then cleared and the
        // reply box reopened.
        send(answer, question.messageId);
        optionWidget.setValue(null);
        callback.applyReplyBoxState(true, null);
    }

    /** Keeps the rating the player picked in a rating request. */
    public void rate(int rating) {
        csatRating = rating;
    }

    /** Sends the player's rating of the conversation, with their feedback. */
    public void submitCsat(int rating, String feedback) {
        // The rating is stored before footerState runs, so a positive rating moves the footer to
        // the ended message at once.
        csatRating = rating;
        // Null feedback is sent as an empty body.
        CsatMessage answer = new CsatMessage(null, feedback == null ? "" : feedback, new MessageAuthor(user.user.identifier,
                user.user.name, MessageAuthor.AuthorRole.USER, null), System.currentTimeMillis(), SendStatus.SENDING, rating);
        send(answer, null);
        footerWidget.setValue(footerState());
        callback.showCsatToast();
    }

    /** Sends the rating picked in the bot's rating request. */
    public void submitCsat(AdminCsatMessage question) {
        // Sends only when rate has already picked a positive value; otherwise nothing happens.
        if (csatRating > 0) {
            submitCsat(csatRating, null);
        }
    }

    /** The player would not rate: the footer offers a new conversation. */
    public void skipCsat() {
        // -1 marks the rating as skipped.
        csatRating = -1;
        footerWidget.setValue(AdapterState.START_NEW_CONVERSATION);
    }

    @Override
    public void onReplyChanged(String text) {
        replyWidget.setValue(text);
        // Every change is stored as a draft under the current key, so that showConversation can
        // restore it later.
        user.getDrafts().put(draftKey(), text);
        callback.hideError();
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    /** Shows the picker's options whose title holds the query, with the matches marked. */
    @Override
    public void setSearchQuery(String query) {
        searchQuery = query == null ? "" : query;
        OptionsInput options = optionWidget.getValue();
        // Without an options question there is nothing to filter.
        if (options == null) {
            return;
        }
        List<PickerOption> matching = filter(options, searchQuery);
        if (matching.isEmpty()) {
            callback.onEmptyState();
        } else {
            callback.setOptions(matching);
        }
    }

    public static List<PickerOption> filter(OptionsInput input, String query) {
        List<PickerOption> matching = new ArrayList<>();
        // Matching ignores case by lower-casing both sides with Locale.ROOT, and an empty query
        // keeps every option without highlights. Only the first match is marked, so "ar" in "Cart
        // and car" marks start 1 with length 2.
        String lower = query.toLowerCase(Locale.ROOT);
        for (ConversationStateEvent.Option option : input.options) {
            List<HighlightRange> highlights = new ArrayList<>();
            if (lower.length() > 0) {
                int at = option.title.toLowerCase(Locale.ROOT).indexOf(lower);
                if (at < 0) {
                    continue;
                }
                highlights.add(new HighlightRange(at, lower.length()));
            }
            matching.add(new PickerOption(option, highlights));
        }
        return matching;
    }

    @Override
    public void handleSelection(SelectedOption selected) {
        // A pick counts only while the last row is still an options question, so a late pick after
        // an answer is ignored.
        if (items.isEmpty() || !(items.get(items.size() - 1) instanceof OptionsMessage)) {
            return;
        }
        callback.hidePicker(true);
        sendOption((OptionsMessage) items.get(items.size() - 1), selected.skipped ? null : selected.option.option);
    }

    @Override
    public void handleIntent(UserIntent intent) {
        switch (intent) {
            case EXPAND:
            case START_SEARCH:
                pickerExpanded = true;
                break;
            case COLLAPSE:
                pickerExpanded = false;
                break;
            case END_SEARCH:
                // Ending a search clears the query and shows the full option list again, and it
                // leaves the expanded state as it was.
                setSearchQuery("");
                break;
        }
    }

    @Override
    public boolean isPickerExpanded() {
        return pickerExpanded;
    }

    /** A picker that the player closed leaves the typed reply box in its place. */
    @Override
    public void handlePickerClosed(boolean byPlayer) {
        pickerExpanded = false;
        // Only a close made by the player reopens the typed reply box here.
        if (byPlayer) {
            callback.applyReplyBoxState(true, null);
        }
    }

    @Override
    public void reset() {
        // Only the picker's search state is cleared; the rows and the conversation stay.
        searchQuery = "";
        pickerExpanded = false;
    }

    @Override
    public void refresh() {
        user.refresh();
    }

    /** While the screen shows, its conversation counts as read. */
    @Override
    public void setActive(boolean active) {
        this.active = active;
        // Becoming active clears the unread count and the stored notifications; becoming inactive
        // changes only the flag.
        if (active && conversation != null) {
            conversation.unreadCount = 0;
            domain.notificationsStore().clear();
        }
    }

    @Override
    public void setVisibilityFlags(boolean hidden, boolean shouldApplyEmptyState) {
        this.hidden = hidden;
        // The empty state is reported only when it is asked for and no rows are shown.
        if (shouldApplyEmptyState && items.isEmpty()) {
            callback.onPresenterEmpty();
        }
    }

    @Override
    public void onAttachClick() {
        callback.showOptionPicker(Arrays.asList(0, 1));
    }

    @Override
    public void setInputVisible(boolean visible) {
        if (visible) {
            callback.applyReplyBoxState(true, questionWidget.getValue());
        } else {
            callback.resetReplyBox();
        }
    }

    @Override
    public void onQuestionSelected(SuggestionsMessage message, String faqId, String sessionId) {
        // Records a faq_read event with the FAQ's id, and does nothing else.
        domain.eventsTracker().track("faq_read", faqId);
    }
}
