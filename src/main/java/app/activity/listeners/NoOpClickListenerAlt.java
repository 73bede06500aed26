package app.activity.listeners;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

/**
 * Click handler with an empty body; clicks reaching it cause nothing to happen.
 */
public class NoOpClickListenerAlt implements View.OnClickListener {
    public final GameActivity activity;

    public NoOpClickListenerAlt(GameActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
