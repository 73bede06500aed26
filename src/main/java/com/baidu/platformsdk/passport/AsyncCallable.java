/*
 * Runs a Callable on RequestDispatcher's shared pool and passes its outcome, the value or the
 * exception's message, to the callback.
 */
package com.baidu.platformsdk.passport;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.core.RequestDispatcher;

import java.util.concurrent.Callable;

/**
 * Runs a local task (stored passports, the session) off the main thread and gives its value to the
 * callback: code 0 with the value, or -1 with the error's message.
 */
public class AsyncCallable<T> {

	private final Callable<T> task;

	private final ResultCallback<T> callback;

	public AsyncCallable(Callable<T> task, ResultCallback<T> callback) {
		this.task = task;
		this.callback = callback;
	}

	public void execute() {
		RequestDispatcher.getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				T value = null;
				int code = 0;
				String desc = null;
				try {
					value = task.call();
				} catch (Exception e) {
					code = -1;
					desc = e.getMessage();
				}
				// Unlike RequestDispatcher, this runs the callback on the worker thread, not the
				// main thread. A failed task gives null as the value, and with no callback the
				// task still runs.
				if (callback != null) {
					callback.onCallback(code, desc, value);
				}
			}
		});
	}
}
