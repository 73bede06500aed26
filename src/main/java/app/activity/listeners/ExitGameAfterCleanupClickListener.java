package app.activity.listeners;

import android.view.View;

import alert.AlertManager;
import com.belleria.war2victory.activity.GameActivity;

public class ExitGameAfterCleanupClickListener implements View.OnClickListener {
    public final GameActivity activity;

    public ExitGameAfterCleanupClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Closes the alert before exiting; exitGame is called on the static GAME_ACT, not on the
        // stored activity.
        AlertManager.dismiss();
        GameActivity.GAME_ACT.exitGame();
    }
}
