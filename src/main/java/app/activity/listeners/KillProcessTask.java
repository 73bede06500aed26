package app.activity.listeners;

import android.os.Process;

import com.belleria.war2victory.activity.GameActivity;

public class KillProcessTask implements Runnable {
    public final GameActivity activity;

    public KillProcessTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Finishes the activity first, then kills the process, after which nothing else runs.
        this.activity.finish();
        Process.killProcess(Process.myPid());
    }
}
