/*
 * Has no body text. Two mutable flags drive the review button: hideAction starts false and
 * actionEnabled starts true.
 */
package app.support.domain.conversation.messages;

/**
 * The support side's request to review the game; its button hides once answered.
 */
public class ReviewRequestMessage extends ConversationMessage {
    public boolean hideAction;
    public boolean actionEnabled = true;

    public ReviewRequestMessage(String messageId, MessageAuthor author, long createdAt) {
        super(messageId, null, true, author, createdAt);
    }
}
