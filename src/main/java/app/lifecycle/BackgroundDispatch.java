/*
 * A runnable that, when run on an executor, calls onBackground on each listener registered with a
 * LifecycleManager, passing the stored context.
 */
package app.lifecycle;

import android.content.Context;

import java.util.List;

public class BackgroundDispatch implements Runnable {
    public final LifecycleManager manager;

    public final Context context;

    public BackgroundDispatch(LifecycleManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        // Holding the manager's shared lock keeps addListener from changing the list during
        // iteration.
        synchronized (LifecycleManager.getLock()) {
            for (LifecycleListener listener : (List<LifecycleListener>) LifecycleManager.getListeners(manager)) {
                listener.onBackground(context);
            }
        }
    }
}
