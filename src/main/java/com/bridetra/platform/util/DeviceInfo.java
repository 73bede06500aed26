/*
 * Static identifier lookups that read the Android id on each call and return "" without a context.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.bridetra.platform.DKPlatformInternal;

/**
 * The device's identifiers as the DK requests carry them. Identifiers the system no longer gives
 * to apps (IMEI) are empty.
 */
public class DeviceInfo {

	public static String getImei() {
		// Always empty, so requests get "" for this field.
		return "";
	}

	public static String getAndroidId() {
		Context context = DKPlatformInternal.getInstance().getContext();
		return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The device's own id: its Android id. */
	public static String getUdid() {
		return getAndroidId();
	}

	/** The platform's device id: the Android id with the model. */
	public static String getCuid(Context context) {
		String androidId = context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Uses the context passed in, not the platform's; the result is the Android id, a bar,
		// then the model, as in "id|model".
		return androidId + "|" + Build.MODEL;
	}

	public static String getBrand() {
		return Build.BRAND;
	}
}
