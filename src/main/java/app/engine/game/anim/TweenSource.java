/*
 * Keeps the timing state that a Mover advances: elapsed time within a run, a countdown between
 * runs, and the repetitions left. Subclasses supply begin, called once on the first update, and
 * apply, which sets values for a fraction of the run.
 */
package app.engine.game.anim;

/**
 * Timing shared by tweens: a duration, repetitions with a delay between them, and a callback told
 * when the last repetition ends. A Mover advances it with update.
 */
public abstract class TweenSource<T> {
	public int duration;
	/** Repetitions after the first run; -1 repeats for ever. */
	public int repeatCount;
	public int repeatDelay;
	/**
	 * elapsed counts time into the current run, and waiting counts down the delay before the next
	 * one.
	 */
	public int elapsed;
	public int waiting;
	public boolean started;
	public boolean finished;
	public TweenCallback callback;

	@SuppressWarnings("unchecked")
	public T repeat(int count, int delay) {
		this.repeatCount = count;
		this.repeatDelay = delay;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T call(TweenCallback callback) {
		this.callback = callback;
		return (T) this;
	}

	/**
	 * Hands this to the mover, which advances it on each of its updates.
	 */
	@SuppressWarnings("unchecked")
	public T start(Mover mover) {
		mover.add(this);
		return (T) this;
	}

	public boolean isFinished() {
		return this.finished;
	}

	/**
	 * Moves the tween on by millis. A repetition starts again from the values it began with.
	 */
	public void update(int millis) {
		if (this.finished) {
			return;
		}
		if (!this.started) {
			this.started = true;
			this.begin();
		}
		if (this.waiting > 0) {
			this.waiting -= millis;
			if (this.waiting > 0) {
				return;
			}
			// Leftover time carries over: waiting 30 and millis 50 leave -20, so 20 ms go into the
			// new run.
			millis = -this.waiting;
			this.waiting = 0;
		}
		this.elapsed += millis;
		if (this.elapsed < this.duration) {
			// Example: duration 200 and elapsed 50 apply 0.25. A duration of 0 skips this branch
			// and applies 1 at once, so there is no division by zero.
			this.apply((float) this.elapsed / this.duration);
			return;
		}
		this.apply(1f);
		if (this.repeatCount != 0) {
			if (this.repeatCount > 0) {
				this.repeatCount--;
			}
			this.elapsed = 0;
			this.waiting = this.repeatDelay;
			// Snaps to the end values, then back to the start before the delay; time past the end
			// of the run is dropped. repeat(2, 100) gives three runs in all.
			this.apply(0f);
			return;
		}
		// From here on, update returns at once, and Mover removes the tween after this call.
		this.finished = true;
		if (this.callback != null) {
			this.callback.onEvent(TweenCallback.COMPLETE, this);
		}
	}

	/** Called before the first update. */
	protected abstract void begin();

	/** Sets the values for linear progress t, from 0 to 1. */
	protected abstract void apply(float t);
}
