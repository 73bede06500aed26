/*
 * Null passes through as null; otherwise NO_WRAP gives one line, so "hi" becomes "aGk=" with no
 * trailing newline.
 */
package com.bridetra.platform.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes the data posted to the platform's web pages as they take it: Base64 of its UTF-8. */
public class PostDataEncryptor {

	public String encrypt(String data) {
		if (data == null) {
			return null;
		}
		return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
