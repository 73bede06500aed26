/*
 * Carries a support bot's rating request: a support-side text message plus the CsatData scale and
 * button texts that its row shows.
 */
package app.support.domain.conversation.messages;

import app.support.conversation.model.message.csat.CsatData;

/**
 * The support bot's request to rate the conversation, with its rating scale.
 */
public class AdminCsatMessage extends AdminTextMessage {
    public final CsatData csat;

    public AdminCsatMessage(String messageId, String body, MessageAuthor author, long createdAt, CsatData csat) {
        super(messageId, body, author, createdAt);
        this.csat = csat;
    }
}
