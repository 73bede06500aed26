/*
 * Static wrappers over android.util.Log at the info, debug and error levels.
 */
package app.support.util;

import android.util.Log;

/**
 * The support screens' log: plain lines, debug lines and errors with their cause, each under a
 * tag.
 */
public class SupportLog {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable cause) {
        // The cause's stack trace is logged after the message; a null cause logs the message
        // alone.
        Log.e(tag, message, cause);
    }
}
