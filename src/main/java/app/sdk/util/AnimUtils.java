/*
 * Thin wrappers over the view's animator; the fades always take 150 milliseconds.
 */
package app.sdk.util;

import android.view.View;

/**
 * The small animations of the smart-intent sheet.
 */
public class AnimUtils {

    /** Turns the view to the angle in the given milliseconds. */
    public static void rotate(View view, long duration, float angle) {
        view.animate().rotation(angle).setDuration(duration).start();
    }

    /** Shows the view, fading in after the delay in milliseconds. */
    public static void fadeIn(View view, long delay) {
        // Alpha is reset first, so the fade always starts from transparent, even for a view that
        // is already showing.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setStartDelay(delay).setDuration(150).start();
    }

    /** Hides the view at once; it fades out after the delay in milliseconds. */
    public static void fadeOut(View view, long delay) {
        view.animate().alpha(0f).setStartDelay(delay).setDuration(150).start();
        // GONE is set right after the animation starts, so the view is taken out of the layout at
        // once while the animator still runs.
        view.setVisibility(View.GONE);
    }
}
