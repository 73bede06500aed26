/*
 * All output goes to android.util.Log at debug or error level; String.valueOf turns a null message
 * into the text "null".
 */
package com.baidu.platformsdk.utils;

import android.util.Log;

/**
 * The SDK's log, tagged by a name or a class.
 */
public class LogUtil {

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void log(Class<?> clazz, String msg) {
		log(clazz.getSimpleName(), msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
