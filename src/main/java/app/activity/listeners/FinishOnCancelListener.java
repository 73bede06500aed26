package app.activity.listeners;

import android.content.DialogInterface;

import com.belleria.war2victory.activity.GameCrashActivity;

public class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final GameCrashActivity crashActivity;

    public FinishOnCancelListener(GameCrashActivity crashActivity) {
        this.crashActivity = crashActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        // Runs only when the dialog is cancelled, such as by the back key, not on a plain dismiss.
        this.crashActivity.finish();
    }
}
