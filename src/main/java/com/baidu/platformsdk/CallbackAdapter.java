/*
 * Moves callback delivery onto the main thread. wrap returns a callback whose every call is posted
 * to a handler on the main looper, so UI code can handle the result directly.
 */
package com.baidu.platformsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Wraps a callback so that it runs on the main thread, whatever thread reports the result.
 */
public class CallbackAdapter {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static <T> ResultCallback<T> wrap(final ResultCallback<T> callback) {
		// A null callback stays null, so callers still check before calling the wrapped one.
		if (callback == null) {
			return null;
		}
		return new ResultCallback<T>() {
			@Override
			public void onCallback(final int resultCode, final String resultDesc, final T data) {
				// Posting keeps the calls in order, but the call runs later even when the result
				// is reported on the main thread.
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callback.onCallback(resultCode, resultDesc, data);
					}
				});
			}
		};
	}
}
