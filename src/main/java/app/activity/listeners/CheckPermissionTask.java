package app.activity.listeners;

public class CheckPermissionTask implements Runnable {
    public final StartupTask startupTask;

    public CheckPermissionTask(StartupTask st) {
        this.startupTask = st;
    }

    /**
     * Posted to the UI thread by StartupTask; quits ppThread, then checks permissions.
     */
    public void run() {
        this.startupTask.activity.ppThread.quit();
        this.startupTask.activity.checkPermission();
    }
}
