package math.easing;

import app.game.client.tween.Easing;

/**
 * Quadratic easing functions.
 */
public abstract class Quad extends Easing {
	/**
	 * Quadratic ease in; <code>Quad.IN</code>.
	 */
	public static final Quad IN = new QuadIn();

	/**
	 * Quadratic ease out; <code>Quad.OUT</code>.
	 */
	public static final Quad OUT = new QuadOut();

	/**
	 * Quadratic ease in and out; <code>Quad.INOUT</code>.
	 */
	public static final Quad IN_OUT = new QuadInOut();
}
