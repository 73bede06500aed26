/*
 * Builds a support-side row whose body is the day text passed in; hasTopSpacing tells the row
 * whether to add space above it.
 */
package app.support.domain.conversation.messages;

/**
 * A system row with the day of the messages below it.
 */
public class DateMessage extends ConversationMessage {
    public final boolean hasTopSpacing;

    public DateMessage(String body, long createdAt, boolean hasTopSpacing) {
        super(null, body, true, null, createdAt);
        this.hasTopSpacing = hasTopSpacing;
    }
}
