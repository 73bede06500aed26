/*
 * Callback pair for moves of the app into the foreground or background.
 */
package app.lifecycle;

import android.content.Context;

public interface LifecycleListener {
    void onForeground(Context context);

    void onBackground(Context context);
}
