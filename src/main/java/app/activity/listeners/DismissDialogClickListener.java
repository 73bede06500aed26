package app.activity.listeners;

import android.app.Dialog;
import android.view.View;

import com.belleria.war2victory.activity.GameCrashActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final GameCrashActivity crashActivity;
    public final Dialog dialog;

    public DismissDialogClickListener(GameCrashActivity crashActivity, Dialog dialog) {
        this.crashActivity = crashActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // dismiss() also fires the dialog's OnDismissListener, such as FinishOnDismissListener, if
        // one is set.
        this.dialog.dismiss();
    }
}
