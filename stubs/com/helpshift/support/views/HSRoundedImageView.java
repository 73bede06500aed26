/*
 * Stand-in for the support SDK's picture view with rounded corners (com.helpshift is outside code
 * that no registry serves): an ImageView clipped to a rounded rectangle.
 */
package com.helpshift.support.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class HSRoundedImageView extends ImageView {

    public HSRoundedImageView(Context context) {
        this(context, null);
    }

    public HSRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
