/*
 * Both methods build a new SimpleDateFormat on each call with the US locale, so no formatter is
 * shared between threads and month or day names do not depend on the device language.
 */
package com.baidu.platformsdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates to and from text in a given pattern. */
public class DateUtils {

	/** The date the text gives in the pattern, null when it does not. */
	public static Date parse(String text, String pattern) {
		if (text == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
