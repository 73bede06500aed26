/*
 * Wraps a PullListView around a RankListAdapter so rank pages can fill, highlight, scroll and
 * pull-page a list. createView must run before setMode, setOnRefreshListener and the scroll
 * methods, since they use the list it builds. updateItems works at any time and only ends a
 * pending refresh once the list exists.
 */
package app.torvanor.rank2;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.ui.PullListView;
import app.command.player.RankEntry;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

public class RankListPanel {

	public PullListView pullListView;
	
	public RankListAdapter adapter;
	public Context context;
	
	public RankListPanel(Context context, BaseWindow window, byte mode){
		this.context = context;
		this.adapter = new RankListAdapter(this.context, window, mode);
	}
	
	public View createView() {
		this.adapter.notifyDataSetChanged();
		pullListView = new PullListView();
		pullListView.setDividerHeight(0);
		// adapter的使用类似于model, listview相当于view
		pullListView.setAdapter(adapter);
		
		return pullListView.getRootView();
	}
	
	public void setSelectedPosition(int position){
		this.adapter.setSelectedPosition(position);
	}
	
	public void setMode(PullToRefreshBase.Mode mode){
		this.pullListView.setMode(mode);
	}
	
	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<ListView> listener){
		this.pullListView.setOnRefreshListener(listener);
	}
	
	/**
	 * Ends any running pull animation before handing the new items to the adapter.
	 */
	public void updateItems(ArrayList<RankEntry> items){
		if (pullListView != null) {
			pullListView.completeRefresh();
		}
		this.adapter.setItems(items);
	}
	
	/**
	 * 滚动到最顶端
	 */
	public void scrollToTop(){
    	scrollToPosition(0);
    }
	
	public void scrollToPosition(int position){
		pullListView.refresh();
		// A position at or past getItemCount leaves the selection where it was; for example, 20 in
		// a 20-row list.
		if(position < pullListView.getItemCount()){
			pullListView.setSelection(position);
		}
	}
}
