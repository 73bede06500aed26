/*
 * A process-wide singleton that receives foreground and background events from one tracker and
 * fans them out to registered listeners. initialize picks and wires the tracker once. Each event
 * is handed to the shared TaskExecutor as a dispatch task, which iterates the listeners under
 * LOCK, the same lock addListener takes.
 */
package app.lifecycle;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import anim.image.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class LifecycleManager implements LifecycleListener {
    public static final Object LOCK = new Object();
    public static LifecycleManager instance = new LifecycleManager();
    public List<LifecycleListener> listeners;
    public LifecycleNotifier tracker;

    public LifecycleManager() {
        listeners = new ArrayList();
    }

    public static Object getLock() {
        return LOCK;
    }

    public static List getListeners(LifecycleManager manager) {
        return manager.listeners;
    }

    public static LifecycleManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Application application, boolean requiresProcessLifecycle) {
        // Repeated calls keep the first tracker, so only one source ever feeds this manager.
        if (tracker != null) {
            return;
        }

        // The flag chooses between the process tracker and the activity-counting watcher.
        if (requiresProcessLifecycle) {
            tracker = new ProcessLifecycleTracker(application);
        } else {
            tracker = new ActivityLifecycleWatcher(application);
        }

        tracker.setListener(this);
    }

    @Override
    public void onForeground(Context context) {
        // Dispatch runs on the executor rather than on the caller's thread, so listeners are not
        // called inline with the lifecycle callback.
        TaskExecutor.getInstance().execute(new ForegroundDispatch(this, context));
    }

    @Override
    public void onBackground(Context context) {
        TaskExecutor.getInstance().execute(new BackgroundDispatch(this, context));
    }

    public void addListener(@NonNull LifecycleListener listener) {
        synchronized (LOCK) {
            listeners.add(listener);
        }
    }
}
