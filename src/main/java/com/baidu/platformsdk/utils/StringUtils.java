/*
 * Small null-aware string checks plus two account-screen helpers that clean a typed name and
 * derive a mail login address.
 */
package com.baidu.platformsdk.utils;

import android.text.TextUtils;

/**
 * Text helpers for the account screens.
 */
public class StringUtils {

	/** A typed account name with surrounding and inner blanks removed. */
	public static String normalize(String account) {
		// null becomes "" so the result can be used directly; \s also removes tabs and line
		// breaks.
		return account == null ? "" : account.replaceAll("\\s", "");
	}

	/** The web mail login page for an address's domain, or null when there is no domain. */
	public static String getMailLoginUrl(String mail) {
		if (TextUtils.isEmpty(mail) || mail.indexOf('@') < 0 || mail.endsWith("@")) {
			return null;
		}
		return "http://mail." + mail.substring(mail.indexOf('@') + 1);
	}

	/** True for null and "". */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	/** True for null, "" and text of blanks only. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** Equal texts, two nulls included. */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
