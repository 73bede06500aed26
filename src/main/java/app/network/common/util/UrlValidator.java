/*
 * Returns true only for the http, https and content schemes; null, or a path without a scheme such
 * as /sdcard/a.png, gives false.
 */
package app.network.common.util;

import android.net.Uri;

/**
 * Tells a web or content address from a local path.
 */
public class UrlValidator {

    public static boolean isValid(String path) {
        if (path == null) {
            return false;
        }
        String scheme = Uri.parse(path).getScheme();
        return "http".equals(scheme) || "https".equals(scheme) || "content".equals(scheme);
    }
}
