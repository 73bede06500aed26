/*
 * Both fields are volatile, so a value written on one thread is seen by readers on any other.
 */
package app.support.issue.store;

/**
 * The player's name and e-mail as the support side knows them, to fill the new-conversation form.
 */
public class CustomerStore {
    public volatile String name;
    public volatile String email;
}
