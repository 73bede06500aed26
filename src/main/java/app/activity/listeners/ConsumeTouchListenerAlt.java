package app.activity.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

public class ConsumeTouchListenerAlt implements View.OnTouchListener {
    public final GameActivity activity;

    public ConsumeTouchListenerAlt(GameActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so the view's own touch handling never runs.
        return true;
    }
}
