/*
 * Wraps the JSON items as given and reads them by key.
 */
package com.baidu.platformsdk.protocol;

import org.json.JSONObject;

/**
 * The server's basic configuration: named items such as the find-password pages.
 */
public class BasicConfig {

	private final JSONObject items;

	public BasicConfig(JSONObject items) {
		this.items = items;
	}

	/** The item's value, or null. */
	public String getValue(String key) {
		// A JSON null and an absent key both give null, so callers need not tell the two apart.
		return items.isNull(key) ? null : items.optString(key, null);
	}

	public JSONObject toJSONObject() {
		return items;
	}
}
