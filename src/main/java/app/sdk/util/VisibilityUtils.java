/*
 * Visibility checks and a right-to-left layout test; INVISIBLE and GONE both count as hidden.
 */
package app.sdk.util;

import android.view.View;

/**
 * Visibility and direction of a view.
 */
public class VisibilityUtils {

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static boolean isHidden(View view) {
        return view.getVisibility() != View.VISIBLE;
    }

    public static boolean isLayoutRtl(View view) {
        // True only when the view's resolved layout direction is right-to-left.
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
