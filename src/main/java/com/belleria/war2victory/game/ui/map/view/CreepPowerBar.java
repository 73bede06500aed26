/*
 * Draws a horizontal bar from two nine-patch images: a background stretched to a given width and a
 * fill stretched to a percentage of it. Every constructor loads the images once through initImg.
 * Callers then call setPercent to size both rects, and onDraw paints the background and then the
 * fill over whatever the ImageView itself draws.
 */
package com.belleria.war2victory.game.ui.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belleria.war2victorylib.R;

import anim.image.ImageLoader;

public class CreepPowerBar extends ImageView {
    public Rect bgRect = new Rect();
    public Rect srcRect = new Rect();
    public final int maxPercent = 100;
    public NinePatch bg;
    public NinePatch src;
    public Bitmap bgBmp;
    public Bitmap srcBmp;

    public CreepPowerBar(Context context) {
        super(context);

        initImg();
    }

    public CreepPowerBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initImg();
    }

    public CreepPowerBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initImg();
    }

    public void initImg() {
        if (null == bg) {
            bgBmp = ImageLoader.loadResourceBitmap(R.drawable.hp_bg);
            bg = new NinePatch(bgBmp, bgBmp.getNinePatchChunk(), null);
        }

        if (null == src) {
            srcBmp = ImageLoader.loadResourceBitmap(R.drawable.hp_pro);
            src = new NinePatch(srcBmp, srcBmp.getNinePatchChunk(), null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            return;
        }

        bg.draw(canvas, bgRect);
        src.draw(canvas, srcRect);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    /**
     * Only updates the rects and does not request a redraw. Both rects take the background's
     * height.
     */
    public void setPercent(int width, int percent) {
        bgRect.set(0, 0, width, bg.getHeight());
        // The multiply runs before the integer divide: width 200 and percent 37 give 200*37/100 =
        // 74 pixels.
        srcRect.set(0, 0, width * percent / maxPercent, bg.getHeight());
    }
}
