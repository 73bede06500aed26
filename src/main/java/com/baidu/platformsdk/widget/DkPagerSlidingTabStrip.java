/*
 * Draws a row of tabs for a ViewPager. setViewPager links the pager and builds one weighted
 * TextView per page from the adapter's titles. Each page selection invalidates the strip so that
 * onDraw moves the underline, a rectangle along the bottom spanning the current tab's left and
 * right edges. The tabs are rebuilt only when notifyDataSetChanged is called again, so a change in
 * the adapter's count needs that call.
 */
package com.baidu.platformsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab titles over a ViewPager, one per page, with a line under the selected one. A click on a
 * title selects its page.
 */
public class DkPagerSlidingTabStrip extends LinearLayout {

	private ViewPager viewPager;

	private final Paint indicatorPaint = new Paint();

	private int indicatorHeight;

	public DkPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public DkPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// LinearLayout skips onDraw by default; without this line the indicator would never be
		// drawn.
		setWillNotDraw(false);
		// 3 dp in pixels, e.g. 6 px at density 2.0.
		indicatorHeight = Math.round(3 * context.getResources().getDisplayMetrics().density);
		indicatorPaint.setColor(0xFF287BF3);
	}

	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;
		// Selection only triggers a redraw; the tabs' text and number stay as they were built.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
		});
		notifyDataSetChanged();
	}

	public void setIndicatorColor(int color) {
		indicatorPaint.setColor(color);
		invalidate();
	}

	/** Rebuilds the titles from the pager's adapter. */
	public void notifyDataSetChanged() {
		// Cleared first, so with no pager or no adapter the strip ends up empty.
		removeAllViews();
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setText(viewPager.getAdapter().getPageTitle(i));
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || getChildCount() == 0) {
			return;
		}
		// Clamped to the last tab in case the pager's current item lies beyond the tabs that were
		// built.
		View tab = getChildAt(Math.min(viewPager.getCurrentItem(), getChildCount() - 1));
		canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
	}
}
