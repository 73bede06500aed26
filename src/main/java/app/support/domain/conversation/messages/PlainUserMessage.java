/*
 * Passes false as the base message's flag, like the other player-side messages, and carries no
 * send status.
 */
package app.support.domain.conversation.messages;

/**
 * A text message from the player.
 */
public class PlainUserMessage extends ConversationMessage {

    public PlainUserMessage(String messageId, String body, MessageAuthor author, long createdAt) {
        super(messageId, body, false, author, createdAt);
    }
}
