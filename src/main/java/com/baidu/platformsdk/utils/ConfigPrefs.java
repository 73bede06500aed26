/*
 * Reads and writes two cached-config markers in one private SharedPreferences file. Writes use
 * apply, so the call returns before the value reaches disk.
 */
package com.baidu.platformsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Versions and times of the cached server configuration.
 */
public class ConfigPrefs {

	private static final String PREFS = "bdp_config_prefs";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getBasicConfigVersion(Context context) {
		// null until a version has been saved.
		return prefs(context).getString("basic_config_version", null);
	}

	public static void setBasicConfigVersion(Context context, String version) {
		prefs(context).edit().putString("basic_config_version", version).apply();
	}

	public static long getAnnouncementUpdateTime(Context context) {
		// 0 until a time has been saved; the unit is whatever the caller stores.
		return prefs(context).getLong("announcement_update_time", 0L);
	}

	public static void setAnnouncementUpdateTime(Context context, long time) {
		prefs(context).edit().putLong("announcement_update_time", time).apply();
	}
}
