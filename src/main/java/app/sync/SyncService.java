/*
 * Maps each SyncAction to one registered handler and runs the work on the given executor. request
 * collects actions in an ordered set under that set's own lock. It schedules a SyncRunner only
 * when the running flag goes from false to true, so repeated requests during a pass merge into one
 * batch. requestNow, requestAll and flush hand their tasks to the executor directly. The static
 * accessors let other classes reach both flags and take the pending set.
 */
package app.sync;

import app.sync.task.SyncTask;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the support code's syncs in the background: each kind of sync has a handler; requested
 * syncs gather while one pass runs and go in the next.
 */
public class SyncService {

    public enum SyncAction {
        CONVERSATIONS, FAQS, EVENTS
    }

    public final Executor executor;
    /**
     * One handler per action: register replaces any earlier handler for the same action.
     */
    public final Map<SyncAction, SyncCallback> handlers = new EnumMap<>(SyncAction.class);
    /**
     * Keeps the order of first request and drops duplicates: requesting FAQS, CONVERSATIONS, FAQS
     * leaves FAQS then CONVERSATIONS.
     */
    public final Set<SyncAction> pending = new LinkedHashSet<>();
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean pendingFlag = new AtomicBoolean(false);

    public SyncService(Executor executor) {
        this.executor = executor;
    }

    public static AtomicBoolean getPendingFlag(SyncService service) {
        return service.pendingFlag;
    }

    public static AtomicBoolean getRunningFlag(SyncService service) {
        return service.running;
    }

    /** The gathered syncs, which are no longer pending. */
    public static Set<SyncAction> takeActions(SyncService service) {
        // Copying and clearing under the same lock that request uses means each added action lands
        // either in this batch or in a later one, never in both.
        synchronized (service.pending) {
            Set<SyncAction> actions = new LinkedHashSet<>(service.pending);
            service.pending.clear();
            return actions;
        }
    }

    public void register(SyncAction action, SyncCallback handler) {
        handlers.put(action, handler);
    }

    /** Gathers the sync; a pass starts unless one is running. */
    public void request(SyncAction action) {
        synchronized (pending) {
            pending.add(action);
        }
        // Only the caller that flips running from false to true schedules a runner; while the flag
        // stays true, later requests only add to pending.
        if (running.compareAndSet(false, true)) {
            executor.execute(new SyncRunner(this));
        }
    }

    /** Runs this sync alone, now. */
    public void requestNow(SyncAction action) {
        executor.execute(new SingleActionTask(this, action));
    }

    /** Runs these syncs in one pass, now. */
    public void requestAll(Set<SyncAction> actions) {
        // The flag is set before the task is queued, so it is already true when the task can run.
        pendingFlag.set(true);
        executor.execute(new SetActionTask(this, actions));
    }

    /** Runs the gathered syncs, now. */
    public void flush() {
        executor.execute(new ServiceCallTask(this));
    }

    /** Runs each sync's handler, in order, on the calling thread. */
    public void sync(Set<SyncAction> actions) {
        for (SyncAction action : actions) {
            // Actions without a handler are skipped; handlers run one after another, and an
            // exception from one stops the rest of the set.
            SyncCallback handler = handlers.get(action);
            if (handler != null) {
                handler.handle(action);
            }
        }
    }
}
