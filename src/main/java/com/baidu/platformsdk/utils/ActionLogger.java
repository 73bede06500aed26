/*
 * A lazily created singleton whose log writes the action name to the debug log under one fixed
 * tag; the context passed to getInstance is not kept.
 */
package com.baidu.platformsdk.utils;

import android.content.Context;

/**
 * Logs the user's actions on the SDK screens (clicks, successes) by name.
 */
public class ActionLogger {

	private static ActionLogger instance;

	private ActionLogger() {
	}

	public static synchronized ActionLogger getInstance(Context context) {
		if (instance == null) {
			instance = new ActionLogger();
		}
		return instance;
	}

	public void log(String action) {
		LogUtil.log("BDPlatformAction", action);
	}
}
