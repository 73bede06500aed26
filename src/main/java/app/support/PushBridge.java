/*
 * Static bridge that forwards push-related calls to an optional PushDelegate. With no delegate
 * set, each call falls back: the pending intent comes back unchanged, push events are dropped, and
 * push counts as disabled.
 */
package app.support;

import android.app.PendingIntent;
import android.content.Context;

public final class PushBridge {
    static public interface PushDelegate {
        public PendingIntent wrapPendingIntent(Context context, PendingIntent pendingIntent);

        public void recordPushEvent(String event, String category);

        public boolean isPushEnabled();
    }

    /**
     * Shared mutable static; setting it back to null restores the fallback behavior for every
     * call.
     */
    public static PushDelegate delegate;

    public static PendingIntent wrapPendingIntent(Context context, PendingIntent pendingIntent) {
        if (delegate != null) {
            return delegate.wrapPendingIntent(context, pendingIntent);
        }
        // Without a delegate, the caller gets back the same PendingIntent it passed in.
        return pendingIntent;
    }

    public static void recordPushEvent(String event, String category) {
        if (delegate != null) {
            delegate.recordPushEvent(event, category);
        }
    }

    public static boolean isPushEnabled() {
        if (delegate != null) {
            return delegate.isPushEnabled();
        }
        return false;
    }
}
