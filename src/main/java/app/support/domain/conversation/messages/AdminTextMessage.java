/*
 * Builds a ConversationMessage with admin fixed to true, so the row counts as support-side and may
 * show an avatar.
 */
package app.support.domain.conversation.messages;

/**
 * A text message from the support side.
 */
public class AdminTextMessage extends ConversationMessage {

    public AdminTextMessage(String messageId, String body, MessageAuthor author, long createdAt) {
        super(messageId, body, true, author, createdAt);
    }
}
