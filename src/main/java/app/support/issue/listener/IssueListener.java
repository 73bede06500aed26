/*
 * Subclasses implement onUnreadCount. refresh is a nullable Boolean, so it can be null as well as
 * true or false.
 */
package app.support.issue.listener;

/**
 * Hears the number of support messages the player has not read. With refresh set, adding it asks
 * the server for news at once.
 */
public abstract class IssueListener {
    public Boolean refresh;

    public abstract void onUnreadCount(int count);
}
