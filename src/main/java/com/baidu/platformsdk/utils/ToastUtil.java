/*
 * Each call checks for a null context first, so a caller may pass a context that is already gone.
 */
package com.baidu.platformsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from a text or a string resource; an empty text shows nothing.
 */
public class ToastUtil {

	public static void show(Context context, CharSequence text) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		// resId 0 is what ResourceHelper returns for an unknown name, so such a lookup shows
		// nothing.
		if (context == null || resId == 0) {
			return;
		}
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
