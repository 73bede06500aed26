/*
 * One lazily made store over a private preferences file; the first caller's context fixes it,
 * later contexts are ignored, and the application context is kept rather than an activity.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The DK side's stored values (session id, push ids, user id).
 */
public class PrefsManager {

	private static PrefsManager instance;

	private final SharedPreferences prefs;

	private PrefsManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("dk_prefs", Context.MODE_PRIVATE);
	}

	public static synchronized PrefsManager getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsManager(context);
		}
		return instance;
	}

	public String getString(String key) {
		// A missing key reads as "", never null.
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}
}
