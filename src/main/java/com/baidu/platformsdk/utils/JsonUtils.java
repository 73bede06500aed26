/*
 * Each read first checks for a null object, an absent key and a JSON null, so callers get null
 * instead of an exception.
 */
package com.baidu.platformsdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from a reply's JSON: an absent key or a null object gives null.
 */
public class JsonUtils {

	public static String getString(JSONObject json, String key) {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return null;
		}
		return json.optString(key, null);
	}

	public static Number getNumber(JSONObject json, String key) {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return null;
		}
		Object value = json.opt(key);
		if (value instanceof Number) {
			return (Number) value;
		}
		try {
			// A string value such as "12.5" becomes a Double, and non-numeric text gives null.
			return Double.valueOf(String.valueOf(value));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static JSONArray getArray(JSONObject json, String key) {
		if (json == null) {
			return null;
		}
		// optJSONArray gives null when the key is absent or does not hold an array.
		return json.optJSONArray(key);
	}
}
