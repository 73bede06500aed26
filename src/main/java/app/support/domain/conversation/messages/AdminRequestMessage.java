/*
 * Models a support-side screenshot request whose text serves as both its body and its data.
 */
package app.support.domain.conversation.messages;

/**
 * The support side's request for a screenshot; data is its text. The attach button shows until
 * the player has answered it.
 */
public class AdminRequestMessage extends ConversationMessage {
    public final String data;
    /**
     * Starts false; once it is set true, canAttach and isEnabled both return false, since they
     * read this one flag.
     */
    public boolean answered;

    public AdminRequestMessage(String messageId, String data, MessageAuthor author, long createdAt) {
        super(messageId, data, true, author, createdAt);
        this.data = data;
    }

    public boolean canAttach() {
        return !answered;
    }

    public boolean isEnabled() {
        return !answered;
    }
}
