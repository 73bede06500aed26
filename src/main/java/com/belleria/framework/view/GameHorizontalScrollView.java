/*
 * Passes every horizontal scroll change to one optional listener, reporting only the new left
 * offset; the scroll view's behaviour is otherwise unchanged.
 */
package com.belleria.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that tells a listener each new scroll offset.
 */
public class GameHorizontalScrollView extends HorizontalScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollX);
	}

	public OnScrollListener onScrollListener;

	public GameHorizontalScrollView(Context context) {
		super(context);
	}

	public GameHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListner(OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The super call comes first, so the base view finishes its own scroll handling before the
		// listener runs.
		super.onScrollChanged(l, t, oldl, oldt);
		if (this.onScrollListener != null) {
			// l is the new scrollX; the vertical offset and the old offsets are dropped.
			this.onScrollListener.onScroll(l);
		}
	}
}
