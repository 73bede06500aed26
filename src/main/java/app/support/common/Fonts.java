/*
 * Always returns the platform's default typeface, with nothing loaded or cached.
 */
package app.support.common;

import android.graphics.Typeface;

/**
 * The font of the support screens' texts.
 */
public class Fonts {

    public static Typeface getDefault() {
        return Typeface.DEFAULT;
    }
}
