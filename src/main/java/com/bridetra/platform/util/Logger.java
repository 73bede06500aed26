/*
 * A thin wrapper over Android's Log; each getLogger call makes a new instance, and String.valueOf
 * turns a null message into "null" before it reaches Log.
 */
package com.bridetra.platform.util;

import android.util.Log;

/**
 * A log under one tag.
 */
public class Logger {

	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(String tag) {
		return new Logger(tag);
	}

	public void debug(String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public void info(String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public void error(String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
