/*
 * The callback takes no arguments, unlike IssueListener's unread count.
 */
package app.support.issue.listener;

/**
 * Hears that the player's conversations changed (new messages, new states).
 */
public interface IssueObserver {
    void onConversationsChanged();
}
