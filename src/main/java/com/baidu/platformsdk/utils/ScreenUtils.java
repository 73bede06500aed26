/*
 * Reads sizes and orientation from the context's resources, and the top cut-out from the
 * activity's window insets.
 */
package com.baidu.platformsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen sizes and orientation.
 */
public class ScreenUtils {

	public static final int ORIENTATION_LANDSCAPE = 0;
	public static final int ORIENTATION_PORTRAIT = 1;

	/** 0 in landscape, 1 in portrait. */
	public static int getOrientation(Context context) {
		// Anything other than portrait, including square and undefined, counts as landscape.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				? ORIENTATION_PORTRAIT : ORIENTATION_LANDSCAPE;
	}

	public static int dpToPx(Context context, float dp) {
		// Example: 10 dp at density 1.5 gives 15 px, and halves round up.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Whether the display has a cut-out at the top. */
	public static boolean hasNotch(Activity activity) {
		return getNotchHeight(activity) > 0;
	}

	public static int getNotchHeight(Activity activity) {
		// Cut-out insets exist only from API 28, and the root insets only once the decor view is
		// attached. Before that, or with no cut-out, the height is 0.
		if (android.os.Build.VERSION.SDK_INT >= 28 && activity.getWindow().getDecorView().getRootWindowInsets() != null
				&& activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
			return activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
		}
		return 0;
	}
}
