/*
 * Extends the support-side text message with an OptionsPayload, so the question's body text and
 * its choices travel as one message.
 */
package app.support.domain.conversation.messages;

import app.support.domain.conversation.messages.payloads.OptionsPayload;

/**
 * A support-side question answered by picking one of its options.
 */
public class OptionsMessage extends AdminTextMessage {
    public final OptionsPayload payload;

    public OptionsMessage(String messageId, String body, MessageAuthor author, long createdAt, OptionsPayload payload) {
        super(messageId, body, author, createdAt);
        this.payload = payload;
    }
}
