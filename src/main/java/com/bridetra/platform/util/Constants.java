/*
 * Shared static fields, zero until some code assigns the measured size.
 */
package com.bridetra.platform.util;

/** The screen's size in pixels, kept once measured. */
public class Constants {
	public static int screen_width;
	public static int screen_height;
}
