/*
 * Every method holds the store's lock. Notices stay in the order they were added, duplicates
 * included, and getAll returns a copy that callers may iterate while others add or clear.
 */
package app.support.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices of new support messages that the player has not opened yet.
 */
public class NotificationsStore {
    public final List<String> notices = new ArrayList<>();

    public synchronized void add(String text) {
        notices.add(text);
    }

    public synchronized List<String> getAll() {
        return new ArrayList<>(notices);
    }

    public synchronized void clear() {
        notices.clear();
    }
}
