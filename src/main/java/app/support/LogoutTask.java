package app.support;

import app.support.util.SupportLog;

/**
 * Stateless Runnable; every run consults the delegate and logs a logout.
 */
public final class LogoutTask implements Runnable {
    public LogoutTask() {
    }

    public void run() {
        SupportHolder.delegate.isInstalled();
        SupportLog.log("Helpshift_CoreInternal", "Logged out.");
    }
}
