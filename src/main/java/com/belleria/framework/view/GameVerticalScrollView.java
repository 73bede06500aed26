/*
 * Passes every vertical scroll change to one optional listener, reporting only the new top offset;
 * the scroll view's behaviour is otherwise unchanged.
 */
package com.belleria.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A vertical scroll view that tells a listener each new scroll offset.
 */
public class GameVerticalScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	public OnScrollListener onScrollListener;

	public GameVerticalScrollView(Context context) {
		super(context);
	}

	public GameVerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameVerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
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
			// t is the new scrollY; e.g. scrolling down 120 px from the top reports 120.
			this.onScrollListener.onScroll(t);
		}
	}
}
