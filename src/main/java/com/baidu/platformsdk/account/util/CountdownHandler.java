/*
 * Ticks once a second on a main-looper handler. start posts the first tick a second later, and
 * each tick increments counter, calls onProcess and reposts itself while running. stop removes the
 * pending tick and calls onStop, and running guards both start and stop against double calls.
 * Nothing here ends the count, so subclasses call stop themselves, for example from onProcess once
 * counter reaches their limit.
 */
package com.baidu.platformsdk.account.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A one-second countdown on the main thread for a verify-code button: onStart, then onProcess with
 * the seconds passed on each tick, then onStop once stop() is called. The target is the screen the
 * countdown updates; it is held weakly, and a countdown whose target is gone stops.
 */
public abstract class CountdownHandler<T> {

	private static final long TICK_MILLIS = 1000;

	/**
	 * Held weakly so that a pending tick doesn't keep a closed screen alive.
	 */
	protected final WeakReference<T> ownerRef;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private int counter;

	private int startCounter;

	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			T target = ownerRef.get();
			// Once the target has been collected, the countdown ends without onStop, since there
			// is no target to pass.
			if (!running || target == null) {
				running = false;
				return;
			}
			counter++;
			onProcess(target, counter);
			// onProcess may have called stop, in which case no new tick is posted.
			if (running) {
				handler.postDelayed(this, TICK_MILLIS);
			}
		}
	};

	public CountdownHandler(T target) {
		this.ownerRef = new WeakReference<T>(target);
	}

	protected void onStart(T target) {
	}

	protected abstract void onProcess(T target, int counter);

	protected abstract void onStop(T target);

	/**
	 * Call start and stop on the main thread; the ticks run there, and running has no
	 * synchronization.
	 */
	public void start() {
		if (running) {
			return;
		}
		T target = ownerRef.get();
		if (target == null) {
			return;
		}
		running = true;
		// For example, setRemaining(20) followed by start makes the first tick report 21. A later
		// start counts from 0 again, because startCounter is cleared here.
		counter = startCounter;
		startCounter = 0;
		onStart(target);
		handler.postDelayed(tick, TICK_MILLIS);
	}

	public void stop() {
		if (!running) {
			return;
		}
		running = false;
		// Removing the pending tick matters for a start that follows soon after stop: otherwise
		// the old tick would still run and the count would advance twice a second.
		handler.removeCallbacks(tick);
		T target = ownerRef.get();
		if (target != null) {
			onStop(target);
		}
	}

	/** The seconds already passed that the next start() counts on from, instead of 0. */
	public void setRemaining(int counter) {
		this.startCounter = counter;
	}

	public boolean isRunning() {
		return running;
	}
}
