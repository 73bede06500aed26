/*
 * TweenSource calls onEvent with COMPLETE and itself when its last run ends.
 */
package app.engine.game.anim;

/**
 * Told of a tween's events.
 */
public interface TweenCallback {
	/** The tween has run its last repetition. */
	int COMPLETE = 8;

	void onEvent(int type, TweenSource<?> source);
}
