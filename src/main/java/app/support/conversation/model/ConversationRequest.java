/*
 * Carries which conversation a screen should open and whether that screen shows only messages;
 * both values are fixed at construction.
 */
package app.support.conversation.model;

/**
 * Which conversation a screen opens: the one with the given id, or (with none) the latest one;
 * isMessage asks for a screen that only shows its messages.
 */
public class ConversationRequest {
    public final boolean isMessage;
    public final Long issueId;

    public ConversationRequest(boolean isMessage, Long issueId) {
        this.isMessage = isMessage;
        this.issueId = issueId;
    }
}
