/*
 * Base for lifecycle trackers: keeps a context and one listener, and forwards foreground and
 * background notifications to that listener with the stored context.
 */
package app.lifecycle;

import android.content.Context;
import android.support.annotation.NonNull;

public abstract class LifecycleNotifier {
    public Context context;
    public LifecycleListener listener;

    public LifecycleNotifier(Context context) {
        this.context = context;
    }

    public void notifyForeground() {
        // Notifications raised before setListener is called are dropped silently.
        if (listener == null) {
            return;
        }

        listener.onForeground(context);
    }

    public void notifyBackground() {
        if (listener == null) {
            return;
        }

        listener.onBackground(context);
    }

    public void setListener(@NonNull LifecycleListener listener) {
        this.listener = listener;
    }
}
