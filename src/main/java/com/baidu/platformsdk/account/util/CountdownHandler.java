package com.baidu.platformsdk.account.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-second countdown on the main thread for a verify-code button: onStart, then onProcess with
 * the seconds passed on each tick, then onStop once stop() is called. The target is the screen the
 * countdown updates.
 */
public abstract class CountdownHandler<T> {

	private static final long TICK_MILLIS = 1000;

	private final T target;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private int counter;

	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			counter++;
			onProcess(target, counter);
			if (running) {
				handler.postDelayed(this, TICK_MILLIS);
			}
		}
	};

	public CountdownHandler(T target) {
		this.target = target;
	}

	protected void onStart(T target) {
	}

	protected abstract void onProcess(T target, int counter);

	protected abstract void onStop(T target);

	public void start() {
		if (running) {
			return;
		}
		running = true;
		counter = 0;
		onStart(target);
		handler.postDelayed(tick, TICK_MILLIS);
	}

	public void stop() {
		if (!running) {
			return;
		}
		running = false;
		handler.removeCallbacks(tick);
		onStop(target);
	}

	public boolean isRunning() {
		return running;
	}
}
