/*
 * Wraps an inflated layout that holds a pull-to-refresh list and an empty-state message, and
 * switches between the two. The list starts in manual-refresh-only mode. Callers set the adapter
 * and refresh listener, call completeRefresh when loading ends and call refresh after the data
 * changes. Once empty text has been set, refresh and updateEmptyState show the message instead of
 * the list whenever the list adapter reports two or fewer entries.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class PullListView {
	
	public View rootView;
	public View emptyView;
	public TextView emptyText;
	public PullToRefreshListView pullListView;
	public ListView listView;
	/**
	 * True once non-empty text has been set; only then can the empty view replace the list.
	 */
	public boolean textShown=false;
	
	public PullListView(){
		ContextThemeWrapper wrapper=GameActivity.GAME_ACT;
		rootView=View.inflate(wrapper, R.layout.game_pull_list_layout, null);
		emptyView=rootView.findViewById(R.id.empty_info_view);
		emptyText=(TextView) rootView.findViewById(R.id.empty_info_text);
		pullListView=(PullToRefreshListView) rootView.findViewById(R.id.game_list_view);
		pullListView.setMode(Mode.MANUAL_REFRESH_ONLY);
		// The inner ListView; the empty-state checks read its adapter, counts and visibility.
		listView=pullListView.getRefreshableView();
		
		// 视图背景设置
		listView.setBackgroundColor(wrapper.getResources().getColor(
				R.color.none));
		listView.setCacheColorHint(0);
		// 设置listview点击时，所选项没有颜色效果
		listView.setSelector(new ColorDrawable(0));
		listView.setVerticalFadingEdgeEnabled(false);// 取消垂直边框渐退效果
		listView.setVerticalScrollBarEnabled(true);
		listView.setDivider(new ColorDrawable(0));
		listView.setDividerHeight(4);
		listView.setScrollbarFadingEnabled(false);// 取消滚动条的渐退效果
		updateEmptyState();
	}

	public View getRootView(){
		return rootView;
	}
	
	public void setDividerHeight(int height){
		listView.setDividerHeight(height);
	}

	/**
	 * Visibility is not updated here; it changes on the next refresh or updateEmptyState.
	 */
	public void setAdapter(ListAdapter adapter){
		pullListView.setAdapter(adapter);
	}

	public void setMode(Mode mode){
		// Ends any refresh in progress before the mode changes.
		completeRefresh();
		pullListView.setMode(mode);
	}

	public void setOnRefreshListener(OnRefreshListener2<ListView> listener){
		pullListView.setOnRefreshListener(listener);
	}
	
	
	/**
	 * Null or empty text only clears the flag and leaves visibility as it is. The first non-empty
	 * text hides the list if its adapter is missing or has at most two entries, for example a
	 * count of 2. Later texts only replace the words.
	 */
	public void setEmptyText(String string) {
		if (TextUtils.isEmpty(string)) {
			textShown = false;
		} else{
			emptyText.setText(string);
			if (!textShown) {
				ListAdapter adapter = listView.getAdapter();
				if (adapter == null || adapter.getCount()<= 2) {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
			textShown = true;
		}
	}

	/**
	 * Same rules as setEmptyText, except that any id of zero or less counts as no text.
	 */
	public void setEmptyTextRes(int res) {
		if (res<=0) {
			textShown = false;
		} else {
			emptyText.setText(res);
			if (!textShown) {
				ListAdapter adapter = listView.getAdapter();
				if(adapter == null || adapter.getCount()<= 2){
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
			textShown = true;
		}
	}

	public void setSelection(int index) {
		listView.setSelection(index);
	}

	public boolean isListHidden() {
		return listView.getVisibility()==View.GONE;
	}

	/**
	 * Unlike isListHidden, this is also false when an ancestor view is not visible.
	 */
	public boolean isListShown() {
		return listView.isShown();
	}

	/**
	 * A header-wrapped adapter is unwrapped and its inner adapter is notified; that inner adapter
	 * must be a BaseAdapter or the cast fails. Adapters of other types are not notified, but the
	 * empty state is still updated.
	 */
	public void refresh() {
		ListAdapter adapter=listView.getAdapter();
		if (adapter instanceof BaseAdapter) {
			((BaseAdapter)adapter).notifyDataSetChanged();
		}else if(adapter instanceof HeaderViewListAdapter){
			HeaderViewListAdapter headAdapter=(HeaderViewListAdapter)adapter;
			adapter=headAdapter.getWrappedAdapter();
			((BaseAdapter)adapter).notifyDataSetChanged();
		}
		updateEmptyState();
	}
	
	/**
	 * With the flag off, the list is always shown. With it on, a count of 3 shows the list and a
	 * count of 2 shows the message.
	 */
	public void updateEmptyState(){
		if (textShown) {
			ListAdapter adapter=listView.getAdapter();
			if (adapter==null || adapter.getCount()<= 2) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				return;
			}
		}
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	/** 结束刷新 */
	public void completeRefresh() {
		pullListView.onRefreshComplete();
	}

	/**
	 * Reads the count from the ListView itself rather than from the data adapter.
	 */
	public int getItemCount() {
		return listView.getCount();
	}
}
