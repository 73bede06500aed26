/*
 * Turns a byte count into short text with a unit, in the context's locale, through Android's
 * Formatter.
 */
package com.bridetra.platform.kwdownload.utils;

import android.content.Context;
import android.text.format.Formatter;

/** Sizes of files as people read them. */
public class FileUtil {

	public static String formatFileSize(Context context, long bytes) {
		return Formatter.formatFileSize(context, bytes);
	}
}
