/*
 * Every value lives in one private SharedPreferences file that is fetched on each call. Writes use
 * apply, so they reach disk in the background, while a read right after sees the new value through
 * the shared in-memory copy. Only the Bridetra flag comes from elsewhere, the config held by
 * ConfigManager.
 */
package com.baidu.platformsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platformsdk.config.ConfigManager;

/**
 * The platform's stored login preferences: whether to log in automatically, the last login type,
 * the platform type and the real-name version.
 */
public class AutoLoginPrefs {

	private static final String PREFS = "bdp_login_prefs";
	private static final String KEY_AUTO_LOGIN = "auto_login";
	private static final String KEY_LOGIN_TYPE = "login_type";
	private static final String KEY_PLATFORM_TYPE = "platform_type";
	private static final String KEY_AUTH_VERSION = "auth_version";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isAutoLogin(Context context) {
		// Defaults to true, so it reads as on until setAutoLogin(false) has been stored.
		return prefs(context).getBoolean(KEY_AUTO_LOGIN, true);
	}

	public static void setAutoLogin(Context context, boolean autoLogin) {
		prefs(context).edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
	}

	public static void saveLoginType(Context context, int loginType) {
		prefs(context).edit().putInt(KEY_LOGIN_TYPE, loginType).apply();
	}

	public static int getLoginType(Context context) {
		// -1 means no login type has been saved.
		return prefs(context).getInt(KEY_LOGIN_TYPE, -1);
	}

	/** The stored platform type, or -1 when none is stored. */
	public static int getPlatformType(Context context) {
		return prefs(context).getInt(KEY_PLATFORM_TYPE, -1);
	}

	public static void savePlatformType(Context context, int platformType) {
		prefs(context).edit().putInt(KEY_PLATFORM_TYPE, platformType).apply();
	}

	public static int getAuthVersion(Context context) {
		// 0 means no real-name version has been saved.
		return prefs(context).getInt(KEY_AUTH_VERSION, 0);
	}

	public static void saveAuthVersion(Context context, int version) {
		prefs(context).edit().putInt(KEY_AUTH_VERSION, version).apply();
	}

	/** Whether the server's config offers the Bridetra login tab. */
	public static boolean isBridetraLoginEnabled(Context context) {
		// Only the exact flag "1" enables it; null or any other value reads as off.
		return "1".equals(ConfigManager.getInstance().getBridetraLoginFlag());
	}
}
