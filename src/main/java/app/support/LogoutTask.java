package app.support;

import app.support.util.Log2;

/**
 * Stateless Runnable; every run consults the delegate and logs a logout.
 */
public final class LogoutTask implements Runnable {
    public LogoutTask() {
    }

    public void run() {
        SupportHolder.delegate.isInstalled();
        Log2.log("Helpshift_CoreInternal", "Logged out.");
    }
}
