/*
 * Tracks whether the app is in the foreground by counting activity starts and stops, and reports
 * changes to the listener inherited from LifecycleNotifier. The constructor registers itself for
 * activity callbacks on the given Application. Activity restarts caused by configuration changes
 * are not reported as leaving or entering the foreground.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.support.PushBridge;

public class ActivityLifecycleWatcher extends LifecycleNotifier implements Application.ActivityLifecycleCallbacks {
    public boolean inForeground;
    public boolean configChanging = false;
    public int startedCount;
    public int stoppedCount;

    public ActivityLifecycleWatcher(Application application) {
        super(application);

        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);

        // With push enabled, the process counts as already started and in the foreground, so the
        // first onActivityStarted sends no foreground notification.
        boolean pushEnabled = PushBridge.isPushEnabled();
        if (pushEnabled) {
            startedCount++;
            inForeground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;

        // A restart right after a configuration-change stop skips the notification; inForeground
        // stays true because that stop never cleared it.
        if (!configChanging) {
            if (!inForeground) {
                notifyForeground();
            }
            inForeground = true;
        }
        // The configuration-change flag applies only to the single start that follows the stop
        // that set it.
        configChanging = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
        configChanging = activity != null && activity.isChangingConfigurations();

        // Background is reported only when every counted start has a matching stop, e.g. two
        // starts and two stops.
        if (!configChanging && (startedCount == stoppedCount)) {
            inForeground = false;
            notifyBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
