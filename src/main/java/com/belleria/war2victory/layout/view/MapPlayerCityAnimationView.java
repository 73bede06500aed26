/*
 * Pulses an image by fading its alpha from 1 to 0.4 and back, 600 ms each way, for as long as the
 * animation is on.
 */
package com.belleria.war2victory.layout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * A player's city on the tile panel: still, or pulsing while animated.
 */
public class MapPlayerCityAnimationView extends ImageView {

	public MapPlayerCityAnimationView(Context context) {
		super(context);
	}

	public MapPlayerCityAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each true call starts a new pulse in place of any running one; false clears it, and the
	 * image shows at full alpha again.
	 */
	public void setAnimation(boolean animated) {
		if (animated) {
			AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
			pulse.setDuration(600);
			pulse.setRepeatCount(Animation.INFINITE);
			pulse.setRepeatMode(Animation.REVERSE);
			this.startAnimation(pulse);
		} else {
			this.clearAnimation();
		}
	}
}
