/*
 * Keeps two registries guarded by the store's lock, one of unread-count listeners and one of
 * change observers. notifyChanged calls every listener first and then every observer, on the
 * thread that called it.
 */
package app.support.issue.store;

import app.support.issue.listener.IssueListener;
import app.support.issue.listener.IssueObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells those who listen about the player's conversations: their unread count, and that they
 * changed.
 */
public class IssueStore {
    public final List<IssueListener> listeners = new ArrayList<>();
    public final List<IssueObserver> observers = new ArrayList<>();

    public synchronized void addListener(IssueListener listener) {
        // Duplicates are kept, so a listener added twice is called twice, and remove drops only
        // one copy.
        listeners.add(listener);
    }

    public synchronized void removeListener(IssueListener listener) {
        listeners.remove(listener);
    }

    public synchronized void register(IssueObserver observer) {
        observers.add(observer);
    }

    public synchronized void unregister(IssueObserver observer) {
        observers.remove(observer);
    }

    public void notifyChanged(int unreadCount) {
        List<IssueListener> listenersNow;
        List<IssueObserver> observersNow;
        // Takes a snapshot of both lists under the lock, then makes the calls without holding it.
        // A callback can therefore add or remove itself without a ConcurrentModificationException.
        // Any change made during a round takes effect only in the next one.
        synchronized (this) {
            listenersNow = new ArrayList<>(listeners);
            observersNow = new ArrayList<>(observers);
        }
        for (IssueListener listener : listenersNow) {
            listener.onUnreadCount(unreadCount);
        }
        for (IssueObserver observer : observersNow) {
            observer.onConversationsChanged();
        }
    }
}
