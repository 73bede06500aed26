/*
 * Static helpers the download views use to launch a game, pass its APK to the installer and map
 * its installed version to one of two view states.
 */
package com.bridetra.platform.kwdownload.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bridetra.platform.kwdownload.DownloadRecord;

import java.io.File;

/** Downloaded games' packages: opening, installing and whether they are installed. */
public class PackageUtil {

	/** The download view's state for an installed game. */
	public static final int STATE_INSTALLED = 8;
	/** The download view's state for a game downloaded but not installed at that version. */
	public static final int STATE_TO_INSTALL = 7;

	public static void startApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// No launch intent means the package is missing or has no launcher activity, and then
		// nothing happens; NEW_TASK lets a context that is not an activity start it.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** Hands the downloaded APK to the system installer. */
	public static void installApk(Context context, String path, DownloadRecord record) {
		// A null or missing path returns quietly, and so does a device with no installer below.
		if (path == null || !new File(path).exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no installer
		}
	}

	/** STATE_INSTALLED when the package is installed at versionCode or later, else STATE_TO_INSTALL. */
	@SuppressWarnings("deprecation")
	public static int checkInstalled_(Context context, String packageName, int versionCode) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			// Example: installed at versionCode 12, asking for 10 gives STATE_INSTALLED and asking
			// for 15 gives STATE_TO_INSTALL; a package that is not installed also gives
			// STATE_TO_INSTALL. The int versionCode is deprecated, hence the suppression.
			return info.versionCode >= versionCode ? STATE_INSTALLED : STATE_TO_INSTALL;
		} catch (PackageManager.NameNotFoundException e) {
			return STATE_TO_INSTALL;
		}
	}
}
