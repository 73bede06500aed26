/*
 * Collapses a LinearLayout from the height it had at construction down to zero by rewriting its
 * layout height on every animation frame. willChangeBounds returns true because the view's size
 * changes while the animation runs.
 */
package app.ui.animation;

import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class HeightAnimation extends Animation {
    public LinearLayout layout;
    public int startHeight;

    public HeightAnimation(LinearLayout layout) {
        this.layout = layout;
        startHeight = layout.getHeight();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Height falls linearly with interpolated time; e.g. starting at 200 px, time 0.25 gives
        // 150 and time 1 gives 0.
        int currentHeight = (int) (startHeight * (1 - interpolatedTime));
        LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = currentHeight;
        layout.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
