/*
 * Keeps the last accepted click time and an inClick flag in static state under the class lock. An
 * accepted click sets inClick and posts its reset to the main looper, so clicks raised
 * synchronously inside the same handler pass untimed.
 */
package com.baidu.platformsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Drops a click that follows the last accepted one too closely. A click that the accepted click's
 * own handler makes (performClick, before it returns to the main loop) is part of it and passes.
 */
public class ClickGuard {

	private static final long MIN_INTERVAL_MILLIS = 500;

	private static long lastClick;

	private static boolean inClick;

	public static synchronized boolean canClick() {
		if (inClick) {
			return true;
		}
		long now = SystemClock.uptimeMillis();
		// Example: after a click accepted at 1000 ms, a click at 1300 is dropped and one at 1500
		// passes.
		if (lastClick != 0 && now >= lastClick && now - lastClick < MIN_INTERVAL_MILLIS) {
			return false;
		}
		lastClick = now;
		inClick = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				synchronized (ClickGuard.class) {
					inClick = false;
				}
			}
		});
		return true;
	}
}
