/*
 * Keeps the analytics event texts in a list that is guarded by the instance lock. A caller takes a
 * copy with getPendingEvents, sends it, and then passes the same texts to removeEvents. The store
 * is only held here and handed out.
 */
package app.support.account.auth;

import app.support.storage.Storage;

import java.util.ArrayList;
import java.util.List;

/**
 * What waits to go to the support server: the analytics events (JSON texts), and a store of the
 * requests that have not been answered yet.
 */
public class RequestQueue {
    public final List<String> events = new ArrayList<>();
    public final Storage store;

    public RequestQueue(Storage store) {
        this.store = store;
    }

    public synchronized void addEvent(String event) {
        events.add(event);
    }

    public synchronized List<String> getPendingEvents() {
        return new ArrayList<>(events);
    }

    public synchronized void removeEvents(List<String> sent) {
        // removeAll drops every equal text, so an equal event that was queued again after the copy
        // was taken also goes.
        events.removeAll(sent);
    }

    public Storage getStore() {
        return store;
    }

    public synchronized void reset() {
        events.clear();
    }
}
