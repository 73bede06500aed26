/*
 * Maps each static method onto android.util.Log: debug, error, info and warn go to their own
 * levels, and log() goes to verbose.
 */
package app.ui.util;

import android.util.Log;

/**
 * The game's log: each call names a tag and a text and goes to the platform log.
 */
public class Logger {
    public static void debug(String tag, String text) {
        Log.d(tag, text);
    }

    public static void error(String tag, String text) {
        Log.e(tag, text);
    }

    public static void info(String tag, String text) {
        Log.i(tag, text);
    }

    public static void warn(String tag, String text) {
        Log.w(tag, text);
    }

    public static void log(String tag, String text) {
        Log.v(tag, text);
    }
}
