/*
 * Darkens the whole screen with a translucent overlay, leaving a clear rectangular hole to
 * highlight one area during a guide. The hole is not clipped out: it is the gap left by four
 * filled rectangles painted around it in screen coordinates. setHoleBounds only stores the edges
 * and does not redraw, so a call to setMaskVisible after it is what makes new bounds appear.
 */
package com.belleria.war2victory.game.newbieguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import app.ui.util.ScreenMetrics;

public class NewbieGuideMaskView extends AbsoluteLayout {
	/**
	 * The alpha byte 0xB2 is 178 of 255, so the black is about 70% opaque.
	 */
	public int maskColor = 0xB2000000;
	
	public boolean maskVisible = false;
	
	public float holeLeft;
	public float holeTop;
	public float holeRight;
	public float holeBottom;
	
	// 定义路径
	public Path maskPath = new Path();

	public PaintFlagsDrawFilter pfd= new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG |
            Paint.ANTI_ALIAS_FLAG);
	public Paint paint = new Paint();

	public NewbieGuideMaskView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.FILL);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		// Layouts skip onDraw by default; this flag makes the mask paint.
		setWillNotDraw(false);
	}
	
	public NewbieGuideMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.FILL);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		setWillNotDraw(false);
	}
	
	public NewbieGuideMaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setStyle(Paint.Style.FILL);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		setWillNotDraw(false);
	}

	public void setHoleBounds(float left, float top, float right, float bottom) {
		holeLeft = left;
		holeTop = top;
		holeRight = right;
		holeBottom = bottom;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// background color
		if (maskVisible) {
			// For a hole from (100,50) to (300,150), four bands are painted: a top band across the
			// full width down to y 50, a left band from x 0 to 100, a right band from x 300 to the
			// edge, and a bottom band from y 150 down. The extra width and height push the bands
			// past the base screen size.
			paint.setColor(maskColor);
	        canvas.drawRect(0.f, 0.f, ScreenMetrics.width + ScreenMetrics.extraWidth, holeTop, paint);
	        canvas.drawRect(0.f, holeTop, holeLeft, holeBottom, paint);
	        canvas.drawRect(0.f, holeBottom, ScreenMetrics.width + ScreenMetrics.extraWidth, ScreenMetrics.height + ScreenMetrics.extraHeight, paint);
	        canvas.drawRect(holeRight, holeTop, ScreenMetrics.width + ScreenMetrics.extraWidth, holeBottom, paint);
		} else {
			canvas.drawColor(Color.TRANSPARENT);
		}
	}

	public void setMaskVisible(boolean visible) {
		this.maskVisible = visible;
		invalidate();
	}
}
