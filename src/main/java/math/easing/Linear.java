package math.easing;

import app.game.client.tween.Easing;

/**
 * Linear easing functions.
 */
public abstract class Linear extends Easing {
	/**
	 * Linear ease in and out; <code>Linear.INOUT</code>.
	 */
	public static final Linear INSTANCE = new LinearInOut();
}
