/*
 * Reads the display height in pixels from the context's resources.
 */
package app.sdk.util;

import android.content.Context;

/**
 * The size of the screen.
 */
public class DisplayUtils {

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
