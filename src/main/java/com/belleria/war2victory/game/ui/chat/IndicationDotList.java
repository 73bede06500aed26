/*
 * Draws a centred row of page-indicator dots near the bottom of the view, showing the dot at index
 * with the highlighted bitmap. The dot size is stored in static fields, so every instance shares
 * the size read by the last one built, and both bitmaps are placed as if they were that size.
 */
package com.belleria.war2victory.game.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belleria.war2victorylib.R;

import app.ui.util.BitmapUtils;

public class IndicationDotList extends View {
	
	public int count = 0;
	public int space = 16;
	
	public int index = 0;
	
	public Bitmap normalDot = null;
	public Bitmap currentDot = null;
	public static int dotWidth = 0;
	public static int dotHeight = 0;

	public IndicationDotList(Context context, AttributeSet attrs) {
		super(context, attrs);
	
		normalDot = BitmapUtils.fromDrawable(getResources().getDrawable(R.drawable.horizonal_view_dot));
		currentDot = BitmapUtils.fromDrawable(getResources().getDrawable(R.drawable.horizonal_view_dot_cur));
		
		dotWidth = normalDot.getWidth();
		dotHeight = normalDot.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		// Centres the row. With width 400, count 3, dot width 20 and space 16: (400 − 60 − 32) / 2
		// = 154, so the dots start at x 154, 190 and 226. A count of 0 draws nothing.
		int offset_h = (this.getWidth() - dotWidth * count - (count - 1) * space) / 2;
		int offset_v = this.getHeight() - 10 - dotHeight/2;
		Paint paint = new Paint();
		for (int i = 0; i < count; i++) {
			if (i == index) {
				canvas.drawBitmap(currentDot, offset_h + i * dotWidth + i * space, offset_v, paint);
			} else {
				canvas.drawBitmap(normalDot, offset_h + i * dotWidth + i * space, offset_v, paint);
			}
		}
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public void setIndex(int index) {
		this.index = index;
		invalidate();
	}

	public void setSpace(int space) {
		// The view is not invalidated here, so the new spacing shows on the next redraw.
		this.space = space;
	}
}
