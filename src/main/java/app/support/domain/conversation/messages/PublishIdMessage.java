/*
 * Built with no message id and no author, and with the issue id text also used as the body.
 * hasTopSpacing is a layout flag chosen by the caller.
 */
package app.support.domain.conversation.messages;

/**
 * A system row with the conversation's public issue id (data).
 */
public class PublishIdMessage extends ConversationMessage {
    public final String data;
    public final boolean hasTopSpacing;

    public PublishIdMessage(String data, long createdAt, boolean hasTopSpacing) {
        super(null, data, true, null, createdAt);
        this.data = data;
        this.hasTopSpacing = hasTopSpacing;
    }
}
