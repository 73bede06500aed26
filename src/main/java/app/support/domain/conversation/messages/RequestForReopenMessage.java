/*
 * A support-side row, with the base flag set to true, that carries only text, author and time,
 * with no payload or state of its own.
 */
package app.support.domain.conversation.messages;

/**
 * The support side's question whether a resolved conversation should be opened again.
 */
public class RequestForReopenMessage extends ConversationMessage {

    public RequestForReopenMessage(String messageId, String body, MessageAuthor author, long createdAt) {
        super(messageId, body, true, author, createdAt);
    }
}
