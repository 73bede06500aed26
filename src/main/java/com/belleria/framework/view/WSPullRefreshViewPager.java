/*
 * Builds and wires a paged item grid inside a FrameLayout: a PullToRefreshViewPager whose
 * ItemPagerAdapter creates each page by binding items through the caller's PageAdapter, a centred
 * empty text, and a dot indicator along the bottom. itemCount changes only through setItemCount or
 * refresh; these rebuild every page, and updateViews then brings the empty text and the dots in
 * line. Item views are cached by position in itemViews and are moved between pages as the pages
 * are rebuilt. Page selection updates the indicator, and pulls go through PullListener to the
 * load-more listener.
 */
package com.belleria.framework.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A horizontal pager of item pages with pull-to-refresh at both ends. The adapter supplies one
 * view per item; each page holds columns x ROWS items (one item fills a page when no column count
 * is given). A pull asks the load-more listener for more data, and the owner ends it with
 * refreshView.onRefreshComplete(). Below the pages a row of dots marks the current page, and an
 * empty text shows while there are no items.
 */
public class WSPullRefreshViewPager {

	/**
	 * Supplies the items, like a list adapter: the pager asks for getCount() items and binds each
	 * with getView, handing back the view it got for that position before.
	 */
	public interface PageAdapter {
		int getCount();

		View getView(int position, View convertView, ViewGroup parent);
	}

	/**
	 * Called when the user pulls past either end to get more data.
	 */
	public interface LoadMoreListener {
		void loadMore();
	}

	/** Rows of items on a page when a column count is given. */
	public static final int ROWS = 4;

	public final Activity activity;
	public final PageAdapter adapter;
	public final int columns;
	/**
	 * Items per page: columns * ROWS, e.g. 3 columns give 12; it is 1 when columns is 0 or less.
	 */
	public final int pageSize;
	public final PullToRefreshViewPager refreshView;
	public final FrameLayout contentView;
	public final TextView emptyView;
	public final PageIndicator indicator;
	public final ItemPagerAdapter pagerAdapter;
	/** Item views by position, handed back to the adapter as convertView. */
	public final SparseArray<View> itemViews = new SparseArray<View>();
	public LoadMoreListener loadMoreListener;
	/**
	 * Starts at 0, so a new pager shows the empty text until setItemCount or refresh is called.
	 */
	public int itemCount;
	/**
	 * While false, setPageCount leaves the pull mode alone.
	 */
	public boolean pullEnabled = true;
	public boolean indicatorVisible = true;

	public WSPullRefreshViewPager(Activity activity, PageAdapter adapter) {
		this(activity, 0, adapter);
	}

	/**
	 * columns 0 puts one item on each page.
	 */
	public WSPullRefreshViewPager(Activity activity, int columns, PageAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
		this.columns = columns;
		this.pageSize = columns > 0 ? columns * ROWS : 1;

		this.contentView = new FrameLayout(activity);
		this.refreshView = new PullToRefreshViewPager(activity);
		// Only the pull past the last page is enabled here; setPullEnabled and setPageCount switch
		// between this mode and DISABLED.
		this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		this.refreshView.setOnRefreshListener(new PullListener());
		this.pagerAdapter = new ItemPagerAdapter();
		ViewPager viewPager = this.refreshView.getRefreshableView();
		viewPager.setAdapter(this.pagerAdapter);
		// Keeps the dots in step with swipes.
		viewPager.setOnPageChangeListener(new PageSelectListener());
		this.contentView.addView(this.refreshView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		this.emptyView = new TextView(activity);
		this.emptyView.setGravity(Gravity.CENTER);
		this.emptyView.setTextColor(Color.WHITE);
		// -2 is WRAP_CONTENT; added after the pager, so the text draws on top of it.
		this.contentView.addView(this.emptyView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));

		this.indicator = new PageIndicator(activity);
		// Added last, so the dots draw over the pages at the bottom centre.
		this.contentView.addView(this.indicator,
				new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		// With itemCount still 0, this shows the empty text and hides the dots.
		this.updateViews();
	}

	public View getContentView() {
		return this.contentView;
	}

	public int getPageCount() {
		// Ceiling division, e.g. 25 items at 12 per page give (25 + 11) / 12 = 3 pages; 0 items
		// give 0 pages.
		return (this.itemCount + this.pageSize - 1) / this.pageSize;
	}

	/**
	 * Sets how many item places the pages show; places past the adapter's count stay empty.
	 */
	public void setItemCount(int count) {
		this.itemCount = count;
		// ItemPagerAdapter answers POSITION_NONE, so this makes the ViewPager destroy and rebuild
		// every live page.
		this.pagerAdapter.notifyDataSetChanged();
		this.updateViews();
	}

	/**
	 * Rebinds every page from the adapter, taking its current count.
	 */
	public void refresh() {
		this.setItemCount(this.adapter.getCount());
	}

	public void refresh(int count) {
		this.setItemCount(count);
	}

	/**
	 * The number of pages the data holds: with more than one, pulling from the end asks for the
	 * next.
	 */
	public void setPageCount(int pages) {
		// Does nothing while pull is off, so a page count cannot turn it back on; e.g. 1 page
		// disables the pull and 2 or more enable the end pull.
		if (this.pullEnabled) {
			this.refreshView.setMode(pages > 1 ? PullToRefreshBase.Mode.PULL_FROM_END
					: PullToRefreshBase.Mode.DISABLED);
		}
	}

	public void setPullEnabled(boolean enabled) {
		this.pullEnabled = enabled;
		this.refreshView.setMode(enabled ? PullToRefreshBase.Mode.PULL_FROM_END
				: PullToRefreshBase.Mode.DISABLED);
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void setEmptyText(int resId) {
		this.emptyView.setText(resId);
	}

	public void setIndicatorVisible(boolean visible) {
		this.indicatorVisible = visible;
		this.updateViews();
	}

	public PageIndicator getIndicator() {
		return this.indicator;
	}

	public int getCurrentPage() {
		return this.refreshView.getRefreshableView().getCurrentItem();
	}

	public void setCurrentPage(int page) {
		// false jumps straight to the page without the sliding animation.
		this.refreshView.getRefreshableView().setCurrentItem(page, false);
		this.indicator.select(page);
	}

	/**
	 * Drops the kept item views, so the adapter builds new ones on the next bind.
	 */
	public void destroy() {
		// Only the cache is emptied; the views stay on the pages that show them.
		this.itemViews.clear();
	}

	public final void updateViews() {
		int pages = this.getPageCount();
		// Shown exactly when itemCount is 0 or less.
		this.emptyView.setVisibility(this.itemCount > 0 ? View.GONE : View.VISIBLE);
		this.indicator.setPageCount(pages);
		// The dots show only for two or more pages, and only while setIndicatorVisible has not
		// hidden them.
		this.indicator.setVisibility(this.indicatorVisible && pages > 1 ? View.VISIBLE : View.GONE);
		// Marks the current page again, since setPageCount may have just rebuilt the dots.
		this.indicator.select(this.getCurrentPage());
	}

	/**
	 * Fills one page: ROWS rows of columns cells, or the single item when a page holds one.
	 */
	public final View createPage(int page) {
		LinearLayout pageView = new LinearLayout(this.activity);
		pageView.setOrientation(LinearLayout.VERTICAL);
		// Index of the page's first item, e.g. page 2 at 12 per page starts at item 24.
		int first = page * this.pageSize;
		// pageSize is 1 exactly when columns was 0 or less.
		if (this.pageSize == 1) {
			View item = this.bindItem(first, pageView);
			if (item != null) {
				pageView.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			return pageView;
		}
		for (int row = 0; row < ROWS; row++) {
			LinearLayout rowView = new LinearLayout(this.activity);
			rowView.setOrientation(LinearLayout.HORIZONTAL);
			for (int column = 0; column < this.columns; column++) {
				FrameLayout cell = new FrameLayout(this.activity);
				// Row-major order: with 3 columns, row 1, column 2 of the page is item first + 5.
				View item = this.bindItem(first + row * this.columns + column, cell);
				// Places past the data stay as empty cells, so the last page keeps the same grid
				// shape.
				if (item != null) {
					cell.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				}
				// Cells of equal weight split the row's width; -2 is a WRAP_CONTENT height.
				rowView.addView(cell, new LinearLayout.LayoutParams(0, -2, 1f));
			}
			// -1 is MATCH_PARENT; height 0 with weight 1 gives the ROWS rows equal heights.
			pageView.addView(rowView, new LinearLayout.LayoutParams(-1, 0, 1f));
		}
		return pageView;
	}

	/**
	 * Null for a place past the item count or the adapter's count.
	 */
	public final View bindItem(int position, ViewGroup parent) {
		// Both limits apply, because setItemCount may set a count above or below the adapter's
		// own.
		if (position >= this.itemCount || position >= this.adapter.getCount()) {
			return null;
		}
		View old = this.itemViews.get(position);
		// The cached view may still sit in a page that is being replaced; a view can have only one
		// parent, and adding it again would throw, so it is detached first.
		if (old != null && old.getParent() != null) {
			((ViewGroup) old.getParent()).removeView(old);
		}
		// The adapter may return the old view or a new one, and whichever it returns replaces the
		// cached entry.
		View view = this.adapter.getView(position, old, parent);
		this.itemViews.put(position, view);
		return view;
	}

	/**
	 * Builds the pages; every page is built anew on each change of the data.
	 */
	public class ItemPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return WSPullRefreshViewPager.this.getPageCount();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Built anew each time; the item views come from the itemViews cache.
			View page = WSPullRefreshViewPager.this.createPage(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Every page counts as changed, so notifyDataSetChanged always rebuilds all of them.
			return POSITION_NONE;
		}
	}

	class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			WSPullRefreshViewPager.this.indicator.select(position);
		}
	}

	/**
	 * Either pull asks the listener for more; with no listener the pull just ends.
	 */
	class PullListener implements PullToRefreshBase.OnRefreshListener2<ViewPager> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ViewPager> view) {
			this.pulled();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ViewPager> view) {
			this.pulled();
		}

		/**
		 * With a listener, the pull stays in its refreshing state until the owner calls
		 * refreshView.onRefreshComplete().
		 */
		public void pulled() {
			if (WSPullRefreshViewPager.this.loadMoreListener != null) {
				WSPullRefreshViewPager.this.loadMoreListener.loadMore();
			} else {
				WSPullRefreshViewPager.this.refreshView.onRefreshComplete();
			}
		}
	}

	/**
	 * The pull-to-refresh frame around a ViewPager that pulls past its first or last page.
	 */
	public static class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {
		public boolean slidingEnabled = true;

		public PullToRefreshViewPager(Context context) {
			super(context);
		}

		@Override
		public Orientation getPullToRefreshScrollDirection() {
			return Orientation.HORIZONTAL;
		}

		@Override
		protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
			// Returns a pager that checks this frame's slidingEnabled on every touch.
			return new SlidingViewPager(context, this);
		}

		@Override
		protected boolean isReadyForPullStart() {
			// Pulling from the start is possible only on the first page.
			return this.getRefreshableView().getCurrentItem() == 0;
		}

		@Override
		protected boolean isReadyForPullEnd() {
			ViewPager pager = this.getRefreshableView();
			PagerAdapter adapter = pager.getAdapter();
			// With no adapter, the end pull is always allowed; otherwise it is allowed only on the
			// last page, e.g. page index 2 of 3 pages.
			return adapter == null || pager.getCurrentItem() >= adapter.getCount() - 1;
		}

		/**
		 * While off, the pages do not follow the finger.
		 */
		public void setSlidingEnable(boolean enabled) {
			this.slidingEnabled = enabled;
		}
	}

	static class SlidingViewPager extends ViewPager {
		public final PullToRefreshViewPager frame;

		public SlidingViewPager(Context context, PullToRefreshViewPager frame) {
			super(context);
			this.frame = frame;
		}

		@Override
		public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
			// While sliding is off this returns false, so the pager never takes over a touch
			// gesture.
			return this.frame.slidingEnabled && super.onInterceptTouchEvent(event);
		}

		@Override
		public boolean onTouchEvent(android.view.MotionEvent event) {
			// While sliding is off, touches are not consumed, so the pages stay put.
			return this.frame.slidingEnabled && super.onTouchEvent(event);
		}
	}

	/**
	 * One dot per page; the current page's dot is light.
	 */
	public static class PageIndicator extends LinearLayout {
		/**
		 * Remembered so that rebuilt dots get the same mark.
		 */
		public int selected;

		public PageIndicator(Context context) {
			super(context);
			this.setOrientation(HORIZONTAL);
		}

		public void setPageCount(int pages) {
			// The same count keeps the existing dots; updateViews still calls select afterwards.
			if (this.getChildCount() == pages) {
				return;
			}
			this.removeAllViews();
			for (int i = 0; i < pages; i++) {
				ImageView dot = new ImageView(this.getContext());
				// 8 by 8 pixels with 4-pixel margins, not scaled by screen density.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8, 8);
				params.setMargins(4, 4, 4, 4);
				this.addView(dot, params);
			}
			this.select(this.selected);
		}

		public void select(int page) {
			this.selected = page;
			// A page outside 0 to count - 1 lights no dot.
			for (int i = 0; i < this.getChildCount(); i++) {
				((ImageView) this.getChildAt(i)).setImageDrawable(
						new ColorDrawable(i == page ? Color.WHITE : Color.DKGRAY));
			}
		}
	}
}
