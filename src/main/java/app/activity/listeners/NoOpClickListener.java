package app.activity.listeners;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

/**
 * Handles clicks with an empty body, so a click here triggers no action.
 */
public class NoOpClickListener implements View.OnClickListener {
    public final GameActivity activity;

    public NoOpClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
