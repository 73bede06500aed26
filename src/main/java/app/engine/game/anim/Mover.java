/*
 * Holds the TweenSource objects that start adds, and steps them all on each update.
 */
package app.engine.game.anim;

import java.util.ArrayList;

/**
 * Runs tweens: each update advances every tween it holds by the same time and drops those that
 * have finished.
 */
public class Mover {
	public final ArrayList<TweenSource<?>> tweens = new ArrayList<TweenSource<?>>();

	public void add(TweenSource<?> tween) {
		this.tweens.add(tween);
	}

	/**
	 * A callback may start new tweens on this mover; they run from the next update.
	 */
	public void update(int millis) {
		// Iterating a copy lets the loop remove finished tweens from the live list without
		// disturbing the iteration.
		ArrayList<TweenSource<?>> running = new ArrayList<TweenSource<?>>(this.tweens);
		for (TweenSource<?> tween : running) {
			tween.update(millis);
			if (tween.isFinished()) {
				this.tweens.remove(tween);
			}
		}
	}

	public void release() {
		// Drops every tween without finishing it, so no completion callback fires.
		this.tweens.clear();
	}
}
