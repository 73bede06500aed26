/*
 * Places visible children left to right and wraps to a new row when the next child would pass the
 * available width. onMeasure and onLayout walk the children by the same rule, so the measured
 * height matches the rows that are laid out. Each row is as tall as its tallest child, and GONE
 * children take no space. The selection lives in selectIndex and is mirrored onto the children's
 * selected state by setViewClickBg.
 */
package com.baidu.platformsdk.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, starting a new row when one is full, and keeps one of them
 * selected (as a pick among amounts).
 */
public class BDPFlowLayout extends ViewGroup {

	private int selectIndex = -1;

	public BDPFlowLayout(Context context) {
		super(context);
	}

	public BDPFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// A child wider than the whole width still gets a row of its own, because x > 0 keeps
			// the first child of a row from wrapping, and with an unspecified width nothing wraps.
			// Example: width 300 with children 120, 120, 120 gives rows of 240 and 120.
			if (!unbounded && x > 0 && x + w > maxWidth) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			x += w;
			widest = Math.max(widest, x);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// With an unspecified width the widest row is reported; otherwise the size the parent
		// offers is taken.
		int width = unbounded ? widest : resolveSize(maxWidth, widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l;
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The same wrap test as onMeasure, but against the laid-out width r - l.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w;
			rowHeight = Math.max(rowHeight, h);
		}
	}

	/** Selects the given child. */
	public void setViewClickBg(View view) {
		setViewClickBg(indexOfChild(view));
	}

	/** Selects the child at index; an index outside the children selects none. */
	public void setViewClickBg(int index) {
		// indexOfChild gives -1 for a view that is not a child, so that case clears the selection
		// too.
		selectIndex = index >= 0 && index < getChildCount() ? index : -1;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == selectIndex);
		}
	}

	public int getSelectIndex() {
		return selectIndex;
	}
}
