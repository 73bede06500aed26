/*
 * Continues a batch of spins when the focus shine animation ends. While more than one spin is
 * left, it decrements the count and starts the next roll. Otherwise it restores touch, clears the
 * count and shows the reward dialog.
 */
package app.wheel;

import android.view.animation.Animation;

public class WheelAnimListener implements Animation.AnimationListener {

    public final WheelPanel wheel;

    public WheelAnimListener(WheelPanel wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (WheelPanel.getSpinsLeft(this.wheel) > 1) {
            this.wheel.startRolling(WheelPanel.decrementSpinsLeft(this.wheel));
        } else {
            WheelPanel.getActivity(this.wheel).resumeTouch();
            WheelPanel.setSpinsLeft(this.wheel, (byte) 0);
            this.wheel.showReward();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
