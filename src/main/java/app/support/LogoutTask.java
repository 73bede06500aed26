package app.support;

import app.support.util.SdkProvider;
import app.support.util.SupportLog;

/**
 * Stateless Runnable; every run logs the player out of support when it is installed, and logs a
 * logout.
 */
public final class LogoutTask implements Runnable {
    public LogoutTask() {
    }

    public void run() {
        if (SupportHolder.delegate.isInstalled()) {
            SdkProvider.getInstance().core.logout();
        }
        SupportLog.log("Helpshift_CoreInternal", "Logged out.");
    }
}
