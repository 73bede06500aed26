/*
 * Models the player's rating as a UserMessage: the feedback text goes in as the body, and the
 * rating number and send status are kept beside it.
 */
package app.support.domain.conversation.messages;

/**
 * The player's satisfaction rating of a conversation, with the feedback text as its body.
 */
public class CsatMessage extends UserMessage {
    public final int rating;

    public CsatMessage(String messageId, String feedback, MessageAuthor author, long createdAt, SendStatus sendStatus, int rating) {
        super(messageId, feedback, author, createdAt, sendStatus);
        this.rating = rating;
    }
}
