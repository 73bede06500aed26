/*
 * Applies the wheel's view changes on this Handler's looper thread, since the roll thread only
 * posts messages. Message 10 hides the previously focused image and shows the one at the current
 * position. Message 11 starts the focus shine animation, whose end continues or finishes the
 * batch.
 */
package app.wheel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class WheelHandler extends Handler {

    public final WheelPanel wheel;

    public WheelHandler(WheelPanel wheel) {
        this.wheel = wheel;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                WheelPanel.setBgView(this.wheel, WheelPanel.getFocusView(this.wheel));
                WheelPanel.getBgView(this.wheel).setVisibility(View.INVISIBLE);
                WheelPanel.setFocusView(this.wheel, WheelPanel.getSlotViews(this.wheel)[WheelPanel.getPosition(this.wheel)]);
                WheelPanel.getFocusView(this.wheel).setVisibility(View.VISIBLE);
                break;

            case 11:
                WheelPanel.getFocusView(this.wheel).startAnimation(WheelPanel.getFocusAnim(this.wheel));

            default:
                break;
        }
    }
}
