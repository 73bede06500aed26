/*
 * Sends an ACTION_VIEW intent for the URL in a new task, so it also works from a non-activity
 * context. If no app handles it, the failure is only logged.
 */
package com.baidu.platformsdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands a file to download to the system, which opens the link in a browser. */
public class DownloadUtils {

	public static void startDownload(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtil.log(DownloadUtils.class, "no app for " + url);
		}
	}
}
