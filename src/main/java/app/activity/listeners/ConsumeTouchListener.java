package app.activity.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

/**
 * Touch handler that swallows every touch event on the view it is attached to.
 */
public class ConsumeTouchListener implements View.OnTouchListener {
    public final GameActivity activity;

    public ConsumeTouchListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so the view's own touch handling never runs.
        return true;
    }
}
