/*
 * Redraws a map button whenever any message arrives and ignores the message contents; the handler
 * is bound to the looper of the thread that constructs it.
 */
package app.ui.anim;

import android.os.Handler;
import android.os.Message;

import com.belleria.war2victory.layout.view.MapSceneButton;

public class MapButtonRedrawHandler extends Handler {
    public final MapSceneButton mapButton;

    public MapButtonRedrawHandler(MapSceneButton mapButton) {
        this.mapButton = mapButton;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        mapButton.invalidate();
    }
}
