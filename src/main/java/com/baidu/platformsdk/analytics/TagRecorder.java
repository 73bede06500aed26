/*
 * Logs the tag's toString under BDPlatformTag, such as tag_12_success; a null tag is ignored.
 */
package com.baidu.platformsdk.analytics;

import android.content.Context;

import com.baidu.platformsdk.utils.LogUtil;

/**
 * Records an analytics tag. The statistics service is not part of this build, so a tag goes to
 * the log.
 */
public class TagRecorder {

	public static void onTag(Context context, EventCodes tag) {
		if (tag != null) {
			LogUtil.log("BDPlatformTag", tag.toString());
		}
	}
}
