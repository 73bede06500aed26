/*
 * Maps each conversation message to a RecyclerView view type and supplies the delegate that
 * creates and binds rows of that type. getViewType classifies a message through an ordered chain
 * of checks. getDelegate turns the resulting int back into a MessageViewType, builds the matching
 * delegate on first request and caches it, so every later row of that type shares one instance.
 * Three delegates for non-message rows are built eagerly in the constructor and handed out through
 * getters.
 */
package chat.message.adapters;

import android.content.Context;
import android.util.SparseArray;

import app.support.domain.conversation.messages.ActionCardMessage;
import app.support.domain.conversation.messages.AdminCsatMessage;
import app.support.domain.conversation.messages.AdminRequestMessage;
import app.support.domain.conversation.messages.AdminTextMessage;
import app.support.domain.conversation.messages.ConfirmationRejectedMessage;
import app.support.domain.conversation.messages.ConversationRedactedMessage;
import app.support.domain.conversation.messages.CsatMessage;
import app.support.domain.conversation.messages.DateMessage;
import app.support.domain.conversation.messages.ConversationDividerMessage;
import app.support.domain.conversation.messages.FileMessage;
import app.support.domain.conversation.messages.GenericAttachmentMessage;
import app.support.domain.conversation.messages.ImageAttachmentMessage;
import app.support.domain.conversation.messages.ConversationMessage;
import app.support.domain.conversation.messages.OptionsMessage;
import app.support.domain.conversation.messages.PublishIdMessage;
import app.support.domain.conversation.messages.RequestForReopenMessage;
import app.support.domain.conversation.messages.ReviewRequestMessage;
import app.support.domain.conversation.messages.ScreenshotMessage;
import app.support.domain.conversation.messages.QuaraToMessage;
import app.support.domain.conversation.messages.SuggestionsMessage;
import app.support.domain.conversation.messages.UserMessage;

/**
 * Delegates are stored raw because each has its own holder and message type arguments; a caller
 * must pair a delegate with a message of its class, or the erased bind call fails with a
 * ClassCastException at run time.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MessageAdapterFactory {

    private final Context context;
    // Keyed by the int view type and filled lazily; one delegate serves all rows of its type, so
    // the listener set on it through setListener is shared by all of them.
    private SparseArray<MessageDelegate> delegates;
    // Built once with the factory and returned as the same instance by its getter, unlike the
    // lazily cached message delegates.
    private TypingIndicatorAdapter textDelegate;
    private MessageFooterAdapter systemDelegate;
    private HistoryLoadingDelegate loadingDelegate;

    public MessageAdapterFactory(Context context) {
        this.context = context;
        // Starts empty; entries appear only as getDelegate is asked for new view types.
        delegates = new SparseArray<>();

        systemDelegate = new MessageFooterAdapter(context);
        textDelegate = new TypingIndicatorAdapter(context);
        loadingDelegate = new HistoryLoadingDelegate(context);
    }

    // Returns the int that getDelegate expects back, or -1 when no branch matches.
    public int getViewType(ConversationMessage message) {
        MessageViewType type = null;
        // Redaction is checked before the class, so a redacted message of any class gets a
        // redacted row, split only by whether an admin wrote it.
        if (message.redacted) {
            if (message.admin) {
                type = MessageViewType.ADMIN_REDACTED_MESSAGE;
            } else {
                type = MessageViewType.USER_REDACTED_MESSAGE;
            }
        } else if (message instanceof CsatMessage) {
            type = MessageViewType.USER_RSP_CSAT_BOT;
        } else if (message instanceof AdminCsatMessage) {
            type = MessageViewType.ADMIN_CSAT_MESSAGE;
        } else if (message instanceof SuggestionsMessage) {
            type = MessageViewType.ADMIN_SUGGESTIONS_LIST;
        } else if (message instanceof OptionsMessage) {
            type = MessageViewType.USER_SELECTABLE_OPTION;
        } else if (message instanceof ActionCardMessage) {
            type = MessageViewType.ACTION_CARD_MESSAGE;
        } else if (message instanceof QuaraToMessage) {
            type = MessageViewType.USER_SMART_INTENT_MESSAGE;
        } else if (message instanceof AdminTextMessage) {
            type = MessageViewType.ADMIN_TEXT_MESSAGE;
        } else if (message instanceof UserMessage) {
            type = MessageViewType.USER_TEXT_MESSAGE;
        } else if (message instanceof ScreenshotMessage) {
            type = MessageViewType.USER_SCREENSHOT_ATTACHMENT;
        } else if (message instanceof GenericAttachmentMessage) {
            type = MessageViewType.USER_ATTACHMENT_GENERIC;
        } else if (message instanceof ImageAttachmentMessage) {
            type = MessageViewType.ADMIN_ATTACHMENT_IMAGE;
        } else if (message instanceof FileMessage) {
            type = MessageViewType.ADMIN_ATTACHMENT_GENERIC;
        } else if (message instanceof ReviewRequestMessage) {
            type = MessageViewType.REQUESTED_APP_REVIEW;
        } else if (message instanceof ConfirmationRejectedMessage) {
            type = MessageViewType.CONFIRMATION_REJECTED;
        } else if (message instanceof AdminRequestMessage) {
            type = MessageViewType.ADMIN_REQUEST_ATTACHMENT;
        } else if (message instanceof RequestForReopenMessage) {
            type = MessageViewType.REQUEST_FOR_REOPEN;
        } else if (message instanceof DateMessage) {
            type = MessageViewType.SYSTEM_DATE;
        } else if (message instanceof ConversationDividerMessage) {
            type = MessageViewType.SYSTEM_DIVIDER;
        } else if (message instanceof PublishIdMessage) {
            type = MessageViewType.SYSTEM_PUBLISH_ID;
        } else if (message instanceof ConversationRedactedMessage) {
            type = MessageViewType.SYSTEM_CONVERSATION_REDACTED_MESSAGE;
        }

        if (type != null) {
            return type.viewType;
        } else {
            return -1;
        }

    }


    // Looks in the cache first; on a miss it maps the int back to a MessageViewType, stores a new
    // delegate and reads it back. Every type getViewType can return has a case in the switch.
    public MessageDelegate getDelegate(int viewType) {

        MessageDelegate delegate = delegates.get(viewType);


        if (delegate != null) {
            return delegate;
        }

        final MessageViewType type = MessageViewType.fromViewType(viewType);
        // An int with no MessageViewType gets a new AdminTextMessageAdapter on each call, and that
        // instance is not cached.
        if (type == null) {
            return new AdminTextMessageAdapter(context);
        }


        // Each case stores under its constant's viewType, while the final lookup uses the
        // requested int, so the two must be the same number for the new delegate to be found.
        switch (type) {

            case ADMIN_TEXT_MESSAGE:
                delegates.put(MessageViewType.ADMIN_TEXT_MESSAGE.viewType, new AdminTextMessageAdapter(context));
                break;

            case USER_TEXT_MESSAGE:
                delegates.put(MessageViewType.USER_TEXT_MESSAGE.viewType, new UserMessageAdapter(context));
                break;

            case USER_SCREENSHOT_ATTACHMENT:
                delegates.put(MessageViewType.USER_SCREENSHOT_ATTACHMENT.viewType, new ScreenshotStatusAdapter(context));
                break;

            case ADMIN_ATTACHMENT_IMAGE:
                delegates.put(MessageViewType.ADMIN_ATTACHMENT_IMAGE.viewType, new AttachmentImageAdapter(context));
                break;

            case ADMIN_ATTACHMENT_GENERIC:
                delegates.put(MessageViewType.ADMIN_ATTACHMENT_GENERIC.viewType, new AttachmentGenericAdapter(context));
                break;

            case REQUESTED_APP_REVIEW:
                delegates.put(MessageViewType.REQUESTED_APP_REVIEW.viewType, new ReviewRequestDelegate(context));
                break;

            case CONFIRMATION_REJECTED:
                delegates.put(MessageViewType.CONFIRMATION_REJECTED.viewType, new ConversationReviewAdapter(context));
                break;

            case ADMIN_REQUEST_ATTACHMENT:
                delegates.put(MessageViewType.ADMIN_REQUEST_ATTACHMENT.viewType, new AdminScreenshotRequestAdapter(context));
                break;

            case REQUEST_FOR_REOPEN:
                // Reopen requests reuse the AdminTextMessageAdapter class, but as a separate
                // instance cached under their own key.
                delegates.put(MessageViewType.REQUEST_FOR_REOPEN.viewType, new AdminTextMessageAdapter(context));
                break;

            case ADMIN_SUGGESTIONS_LIST:
                delegates.put(MessageViewType.ADMIN_SUGGESTIONS_LIST.viewType, new AdminSuggestionsAdapter(context));
                break;

            case USER_SELECTABLE_OPTION:
                delegates.put(MessageViewType.USER_SELECTABLE_OPTION.viewType, new SelectableOptionsAdapter(context));
                break;

            case SYSTEM_DATE:
                delegates.put(MessageViewType.SYSTEM_DATE.viewType, new SystemMessageAdapter(context));
                break;

            case SYSTEM_DIVIDER:
                delegates.put(MessageViewType.SYSTEM_DIVIDER.viewType, new ConversationDividerAdapter(context));
                break;

            case SYSTEM_PUBLISH_ID:
                delegates.put(MessageViewType.SYSTEM_PUBLISH_ID.viewType, new PublishIdAdapter(context));
                break;

            // Redacted admin rows use AdminRedactedMessageAdapter, not the regular admin text
            // adapter.
            case ADMIN_REDACTED_MESSAGE:
                delegates.put(MessageViewType.ADMIN_REDACTED_MESSAGE.viewType, new AdminRedactedMessageAdapter(context));
                break;

            case USER_REDACTED_MESSAGE:
                delegates.put(MessageViewType.USER_REDACTED_MESSAGE.viewType, new PlainUserMessageAdapter(context));
                break;

            case SYSTEM_CONVERSATION_REDACTED_MESSAGE:
                delegates.put(MessageViewType.SYSTEM_CONVERSATION_REDACTED_MESSAGE.viewType, new ConversationRedactedAdapter(context));
                break;

            case USER_ATTACHMENT_GENERIC:
                delegates.put(MessageViewType.USER_ATTACHMENT_GENERIC.viewType, new UserAttachmentAdapter(context));
                break;

            case ACTION_CARD_MESSAGE:
                delegates.put(MessageViewType.ACTION_CARD_MESSAGE.viewType, new AdminActionCardAdapter(context));
                break;

            case USER_SMART_INTENT_MESSAGE:
                delegates.put(MessageViewType.USER_SMART_INTENT_MESSAGE.viewType, new UserQuaraToAdapter(context));
                break;

            case ADMIN_CSAT_MESSAGE:
                delegates.put(MessageViewType.ADMIN_CSAT_MESSAGE.viewType, new AdminCsatAdapter(context));
                break;

            case USER_RSP_CSAT_BOT:
                delegates.put(MessageViewType.USER_RSP_CSAT_BOT.viewType, new CsatResponseAdapter(context));
                break;


        }

        // Returns the instance just stored, or null if the type matched no case, since the switch
        // has no default.
        return delegates.get(viewType);


    }


    // Same instance on every call, created in the constructor; the next two getters work the same
    // way.
    public TypingIndicatorAdapter getTextDelegate() {
        return textDelegate;
    }


    public MessageFooterAdapter getSystemDelegate() {
        return systemDelegate;
    }

    public HistoryLoadingDelegate getLoadingDelegate() {
        return loadingDelegate;
    }


}
