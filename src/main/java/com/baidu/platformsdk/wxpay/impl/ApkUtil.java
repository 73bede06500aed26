/*
 * Static helpers: the external storage root path, and an install call that hands a package file to
 * the system installer through an ACTION_VIEW intent.
 */
package com.baidu.platformsdk.wxpay.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Downloaded plug-in packages: where they are kept and how they are installed.
 */
public class ApkUtil {

	public static String getSDCardRootPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** Opens the system installer for the package file. */
	public static void install(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Needed because the context may not be an activity; starting an activity from a
		// non-activity context without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
