package app.activity.listeners;

import android.view.View;

import alert.AlertManager;
import app.ui.util.GameLauncher;
import com.belleria.war2victory.activity.GameActivity;

public class OpenGameClickListener implements View.OnClickListener {
    public final GameActivity activity;

    public OpenGameClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Dismisses the current alert first, then launches through the static GAME_ACT rather than
        // the stored activity.
        AlertManager.dismiss();
        GameLauncher.launch(GameActivity.GAME_ACT);
    }
}
