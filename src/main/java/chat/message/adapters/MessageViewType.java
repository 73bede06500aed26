/*
 * Pairs each message row kind with a fixed RecyclerView view type, numbered 1 to 22 with no gaps,
 * and finds the kind again from a view type.
 */
package chat.message.adapters;

/**
 * The row kinds of the message list, each with the RecyclerView view type that stands for it.
 */
public enum MessageViewType {
    ADMIN_TEXT_MESSAGE(1),
    USER_TEXT_MESSAGE(2),
    USER_SCREENSHOT_ATTACHMENT(3),
    ADMIN_ATTACHMENT_IMAGE(4),
    ADMIN_ATTACHMENT_GENERIC(5),
    REQUESTED_APP_REVIEW(6),
    CONFIRMATION_REJECTED(7),
    ADMIN_REQUEST_ATTACHMENT(8),
    REQUEST_FOR_REOPEN(9),
    ADMIN_SUGGESTIONS_LIST(10),
    USER_SELECTABLE_OPTION(11),
    SYSTEM_DATE(12),
    SYSTEM_DIVIDER(13),
    SYSTEM_PUBLISH_ID(14),
    ADMIN_REDACTED_MESSAGE(15),
    USER_REDACTED_MESSAGE(16),
    SYSTEM_CONVERSATION_REDACTED_MESSAGE(17),
    USER_ATTACHMENT_GENERIC(18),
    ACTION_CARD_MESSAGE(19),
    USER_SMART_INTENT_MESSAGE(20),
    ADMIN_CSAT_MESSAGE(21),
    USER_RSP_CSAT_BOT(22);

    /**
     * Must stay unique: fromViewType returns the first match, so a repeated number would hide the
     * later kind.
     */
    public final int viewType;

    MessageViewType(int viewType) {
        this.viewType = viewType;
    }

    /** The kind of a view type, or null for one that no kind has. */
    public static MessageViewType fromViewType(int viewType) {
        // Linear scan; for example 15 gives ADMIN_REDACTED_MESSAGE, while 0 or 23 gives null.
        for (MessageViewType type : values()) {
            if (type.viewType == viewType) {
                return type;
            }
        }
        return null;
    }
}
