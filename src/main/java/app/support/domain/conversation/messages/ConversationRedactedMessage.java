/*
 * Builds one support-side row, with no id, body or author, that stands for several removed
 * messages, counted by redactedCount.
 */
package app.support.domain.conversation.messages;

/**
 * A system row in place of redactedCount messages that the support side removed.
 */
public class ConversationRedactedMessage extends ConversationMessage {
    public final int redactedCount;

    public ConversationRedactedMessage(long createdAt, int redactedCount) {
        super(null, null, true, null, createdAt);
        this.redactedCount = redactedCount;
    }
}
