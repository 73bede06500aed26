/*
 * Keeps the rows of a paged list and drives their loading. startLoad clears the rows and asks for
 * offset 0, and getView asks for the next page whenever it binds the last row. The subclass feeds
 * each answer back through onReceiveSuccess or onReceiveFail. The loading flag allows only one
 * request at a time, and hasMore stops requests once a page is refused. Row views are recycled
 * with a ReinforceWindow holder kept in the view's tag, and each holder is unbound before it is
 * bound again.
 */
package com.baidu.platformsdk.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list loaded a page at a time: startLoad asks for the first page, showing the last row asks
 * for the next, and the subclass answers each request with onReceiveSuccess(page) or
 * onReceiveFail(). A page that hasMorePage refuses ends the list.
 */
public abstract class AmazingListAdapter<T> extends BaseAdapter {

	private final Context context;
	private final List<T> items = new ArrayList<T>();
	/**
	 * True from a request until its answer; while it is set, later requests from getView are
	 * dropped.
	 */
	private boolean loading;
	/**
	 * Cleared when hasMorePage refuses a page, and set again only by startLoad.
	 */
	private boolean hasMore = true;

	public AmazingListAdapter(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public abstract View inflateView();

	public abstract ReinforceWindow initHolder(View view);

	public abstract void bindData(int position, T item, ReinforceWindow holder);

	public abstract void unbindData(ReinforceWindow holder);

	/** The items of a page. */
	public abstract List<T> parse(Object page);

	/** Whether the page holds items; one that does not ends the list. */
	public abstract boolean hasMorePage(Object page);

	/** Asks for the page that starts at startIndex. */
	public abstract void onNextPageRequested(int startIndex);

	/** Told whether the list is empty after each answer. */
	public void onEmptyView(boolean isEmpty) {
	}

	public void onItemClick(int position) {
	}

	/** Drops the items and asks for the first page. */
	public void startLoad() {
		items.clear();
		hasMore = true;
		// Reset so that a request still pending from before the clear does not block the new first
		// request.
		loading = false;
		notifyDataSetChanged();
		loadNextPage();
	}

	private void loadNextPage() {
		if (loading || !hasMore) {
			return;
		}
		loading = true;
		// The offset is the number of items already held, e.g. 20 after two pages of 10, so the
		// next page starts at index 20.
		onNextPageRequested(items.size());
	}

	public void onReceiveSuccess(Object page) {
		loading = false;
		// A refused page adds nothing and stops further requests, but the notify and onEmptyView
		// calls below still run.
		hasMore = hasMorePage(page);
		if (hasMore) {
			items.addAll(parse(page));
		}
		notifyDataSetChanged();
		onEmptyView(items.isEmpty());
	}

	public void onReceiveFail() {
		// hasMore is left unchanged, so showing the last row again retries the same offset.
		loading = false;
		onEmptyView(items.isEmpty());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReinforceWindow holder;
		if (convertView == null) {
			convertView = inflateView();
			holder = initHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row: its holder came from initHolder when the view was first inflated.
			holder = (ReinforceWindow) convertView.getTag();
			unbindData(holder);
		}
		holder.position = position;
		bindData(position, getItem(position), holder);
		// Binding the last row, e.g. position 19 of 20, asks for the page at 20; loadNextPage
		// drops the request while one is pending or none remain.
		if (position == items.size() - 1) {
			loadNextPage();
		}
		return convertView;
	}
}
