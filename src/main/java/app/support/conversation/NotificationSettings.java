/*
 * Holds one flag that is true by default, and volatile makes a change on one thread visible to the
 * others.
 */
package app.support.conversation;

/**
 * Whether the player is told of new support messages.
 */
public class NotificationSettings {
    public volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
