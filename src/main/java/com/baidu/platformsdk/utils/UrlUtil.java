/*
 * Appends appid and sessionid query parameters from PlatformConfig to the URL, skipping each one
 * that is null; an empty URL comes back as given.
 */
package com.baidu.platformsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.platformsdk.net.PlatformConfig;

/**
 * The address of a platform web page, with the game's app id and session added.
 */
public class UrlUtil {

	public static String buildUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		PlatformConfig config = PlatformConfig.getInstance();
		// The builder keeps any query already in the URL, so page?x=1 becomes page?x=1&appid=...
		// with the values encoded.
		Uri.Builder builder = Uri.parse(url).buildUpon();
		if (config.getAppId() != null) {
			builder.appendQueryParameter("appid", config.getAppId());
		}
		if (config.getSessionId() != null) {
			builder.appendQueryParameter("sessionid", config.getSessionId());
		}
		return builder.build().toString();
	}
}
