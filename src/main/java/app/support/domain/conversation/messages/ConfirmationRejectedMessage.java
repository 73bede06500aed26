/*
 * Creates a support-side ConversationMessage with a null body, so getBody returns null for this
 * row.
 */
package app.support.domain.conversation.messages;

/**
 * The support side's note that the player said the issue is not solved.
 */
public class ConfirmationRejectedMessage extends ConversationMessage {

    public ConfirmationRejectedMessage(String messageId, MessageAuthor author, long createdAt) {
        super(messageId, null, true, author, createdAt);
    }
}
