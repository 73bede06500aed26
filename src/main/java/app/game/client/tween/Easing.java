/*
 * Abstract base with one method; each subclass defines its own curve.
 */
package app.game.client.tween;

/**
 * An easing function: maps the linear progress t of a tween, from 0 to 1, to the eased progress.
 */
public abstract class Easing {
	public abstract float ease(float t);
}
