/*
 * A ListView whose height measurement can be switched. While stretched, the parent's height limit
 * is replaced by an effectively unbounded AT_MOST spec so that every row is laid out;
 * setStretched(false) goes back to the spec it is given.
 */
package com.belleria.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that sits inside a scrolling parent: while stretched it measures every row, so it never
 * scrolls itself and the parent scrolls the whole.
 */
public class NoScrollListView extends ListView {

	public boolean stretched = true;

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * false makes it an ordinary list of the height it is given.
	 */
	public void setStretched(boolean stretched) {
		this.stretched = stretched;
		// Needed for the new mode to take effect, since measuring happens only during layout.
		this.requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (this.stretched) {
			// The largest size that fits in a MeasureSpec's size bits, so the list measures to the
			// full height of its rows.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
