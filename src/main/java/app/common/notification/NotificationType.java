package app.common.notification;

/**
 * A notice shown to the player as a short message.
 */
public interface NotificationType {
    /** The string resource of its text. */
    int getMessageRes();
}
