package app.activity.listeners;

public class ShowPrivacyPolicyTask implements Runnable {
    public final StartupTask startupTask;

    public ShowPrivacyPolicyTask(StartupTask st) {
        this.startupTask = st;
    }

    /**
     * Posted to the UI thread by StartupTask; quits ppThread before showing the dialog.
     */
    public void run() {
        this.startupTask.activity.ppThread.quit();
        this.startupTask.activity.serverAgent.showPrivacyPollicyDialog();
    }
}
