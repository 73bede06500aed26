/*
 * Adds a public, mutable SendStatus to the plain player message, so the status can be updated in
 * place as the send moves from SENDING to SENT or an unsent state.
 */
package app.support.domain.conversation.messages;

/**
 * A text message from the player, with where it stands on its way to the server.
 */
public class UserMessage extends PlainUserMessage {
    public SendStatus sendStatus;

    public UserMessage(String messageId, String body, MessageAuthor author, long createdAt, SendStatus sendStatus) {
        super(messageId, body, author, createdAt);
        this.sendStatus = sendStatus;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }
}
