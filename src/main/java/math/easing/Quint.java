package math.easing;

import app.game.client.tween.Easing;

/**
 * Quintic easing functions.
 */
public abstract class Quint extends Easing {
	/**
	 * Quintic ease in; <code>Quint.IN</code>.
	 */
	public static final Quint IN = new QuintIn();

	/**
	 * Quintic ease out; <code>Quint.OUT</code>.
	 */
	public static final Quint OUT = new QuintOut();

	/**
	 * Quintic ease in and out; <code>Quint.INOUT</code>.
	 */
	public static final Quint IN_OUT = new QuintInOut();
}
