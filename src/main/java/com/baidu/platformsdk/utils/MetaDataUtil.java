/*
 * Each call fetches the manifest meta-data Bundle again and falls back to the caller's default
 * when the Bundle or the key is missing.
 */
package com.baidu.platformsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data.
 */
public class MetaDataUtil {

	private static Bundle metaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getInt(Context context, String key, int defaultValue) {
		Bundle data = metaData(context);
		if (data == null || !data.containsKey(key)) {
			return defaultValue;
		}
		Object value = data.get(key);
		// A manifest value written as a whole number arrives as Integer. Other kinds are parsed
		// from their text: "42" gives 42, while "abc" or 1.5 give the default.
		if (value instanceof Integer) {
			return (Integer) value;
		}
		try {
			return Integer.parseInt(String.valueOf(value));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static String getString(Context context, String key, String defaultValue) {
		Bundle data = metaData(context);
		if (data == null || !data.containsKey(key)) {
			return defaultValue;
		}
		// Any stored kind is turned into text, so a numeric value 10 comes back as "10".
		return String.valueOf(data.get(key));
	}
}
