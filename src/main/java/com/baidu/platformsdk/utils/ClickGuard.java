package com.baidu.platformsdk.utils;

import android.os.SystemClock;

/** Drops a click that follows the last accepted one too closely. */
public class ClickGuard {

	private static final long MIN_INTERVAL_MILLIS = 500;

	private static long lastClick;

	public static synchronized boolean canClick() {
		long now = SystemClock.uptimeMillis();
		if (lastClick != 0 && now >= lastClick && now - lastClick < MIN_INTERVAL_MILLIS) {
			return false;
		}
		lastClick = now;
		return true;
	}
}
