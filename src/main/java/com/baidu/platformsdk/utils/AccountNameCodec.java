/*
 * Classifies a typed name with three anchored patterns. isAccountName excludes anything that is a
 * phone number, so the two kinds never overlap, and isValid accepts either of them but not an
 * e-mail. decode undoes the URL encoding that isEncoded detects, and mask hides the middle of a
 * number that shouldMask picks out.
 */
package com.baidu.platformsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Account names: the kinds a typed name may be (phone number, e-mail, user name), the
 * URL-encoded form the server may send a name in, and the masked form a phone number is shown in.
 */
public class AccountNameCodec {

	/**
	 * Exactly eleven digits starting with 1, for example 13800001234.
	 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * Allows 2 to 30 characters. An 11-digit name starting with 1 also matches here, which is why
	 * isAccountName adds the phone check.
	 */
	private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z0-9_\\u4e00-\\u9fa5]{2,30}$");

	public static boolean isPhoneNumber(String name) {
		return name != null && PHONE.matcher(name).matches();
	}

	public static boolean isEmail(String name) {
		return name != null && EMAIL.matcher(name).matches();
	}

	/** A user name: letters, digits, '_' or Chinese characters, and not a phone number. */
	public static boolean isAccountName(String name) {
		return name != null && USER_NAME.matcher(name).matches() && !isPhoneNumber(name);
	}

	public static boolean isValid(String name) {
		return isAccountName(name) || isPhoneNumber(name);
	}

	public static boolean isEncoded(String name) {
		// Any %XX pair anywhere makes the name count as encoded, for example "a%20b".
		return name != null && name.matches(".*%[0-9A-Fa-f]{2}.*");
	}

	public static String decode(String name) {
		try {
			return URLDecoder.decode(name, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return name;
		}
	}

	public static boolean shouldMask(String name) {
		return isPhoneNumber(name);
	}

	/** 13800001234 shows as 138****1234. */
	public static String mask(String phone) {
		// Needs at least 7 characters; a name passing shouldMask has 11. Shorter text throws
		// StringIndexOutOfBoundsException.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/** Opens the dialler with the number. */
	public static void makeCall(Context context, String number) {
		if (TextUtils.isEmpty(number)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
