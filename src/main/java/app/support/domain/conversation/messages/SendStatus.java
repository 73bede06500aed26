/*
 * Unlike GenericAttachmentMessage.Status, it has no download states.
 */
package app.support.domain.conversation.messages;

/**
 * Where a message from the player stands on its way to the server.
 */
public enum SendStatus {
    SENDING, SENT, UNSENT_RETRYABLE, UNSENT_NOT_RETRYABLE
}
