/*
 * Builds a row with no id, body or author, just a time and the closed flag, so getAuthorName
 * returns null.
 */
package app.support.domain.conversation.messages;

/**
 * A system row between two conversations; it says whether the one above was closed.
 */
public class ConversationDividerMessage extends ConversationMessage {
    public final boolean isClosed;

    public ConversationDividerMessage(long createdAt, boolean isClosed) {
        super(null, null, true, null, createdAt);
        this.isClosed = isClosed;
    }
}
