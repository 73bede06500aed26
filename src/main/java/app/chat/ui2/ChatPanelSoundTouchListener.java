/*
 * Touch handler for the voice button. A press calls the send controller's checkPermission, and a
 * lift or cancel calls stopRecording. Other actions, such as moves, are ignored.
 */
package app.chat.ui2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hold-to-talk on the voice button: pressing asks for the microphone and starts recording after
 * the recorder's delay, lifting (or a cancelled touch) stops it.
 */
public class ChatPanelSoundTouchListener implements View.OnTouchListener {
    public final ChatPanel chatPanel;

    public ChatPanelSoundTouchListener(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                chatPanel.sendController.checkPermission();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chatPanel.sendController.stopRecording();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still runs.
        return false;
    }
}
