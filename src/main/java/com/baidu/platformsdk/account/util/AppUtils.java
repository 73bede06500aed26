/*
 * Tells whether the package named in QQ_PACKAGE is installed by asking the package manager for it;
 * a missing package throws, which gives false.
 */
package com.baidu.platformsdk.account.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Other apps on the device. */
public class AppUtils {

	private static final String QQ_PACKAGE = "com.tencent.mobileqq";

	public static boolean isQQClientAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
