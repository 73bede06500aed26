/*
 * A tracker that only stores its context and a pending flag set to false.
 */
package app.lifecycle;

import android.content.Context;

public class ProcessLifecycleTracker extends LifecycleNotifier {
    public boolean pending;

    public ProcessLifecycleTracker(Context context) {
        super(context);
        pending = false;
    }
}
