package app.activity.listeners;

import android.content.DialogInterface;

import com.belleria.war2victory.activity.GameCrashActivity;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final GameCrashActivity crashActivity;

    public FinishOnDismissListener(GameCrashActivity crashActivity) {
        this.crashActivity = crashActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal, including a cancel, finishes the crash activity and closes its screen.
        this.crashActivity.finish();
    }
}
