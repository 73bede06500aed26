package app.activity.listeners;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

/**
 * Click handler that passes every click straight to the activity's exitGame.
 */
public class ExitGameClickListener implements View.OnClickListener {
    public final GameActivity activity;

    public ExitGameClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.exitGame();
    }
}
