/*
 * Pairs a PullListView with a PlayerRankAdapter2 whose row clicks go to the given page. createView
 * must run before scrollToPage, since pageView is null until then. updateItems checks for null and
 * copies rows into the adapter.
 */
package app.rank.torvanor;

import android.content.Context;
import android.view.View;

import app.command.player.PlayerRankInfo;
import app.ui.PullListView;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

public class PlayerRankView {
	public Context context;
	public PlayerRankAdapter2 adapter;
	public PullListView pageView;
	
	public PlayerRankView(final Context context,BaseWindow page) {
		this.context = context;
		adapter = new PlayerRankAdapter2(this.context,page);
	}
	
	public View createView() {
		adapter.notifyDataSetChanged();
		
		pageView = new PullListView();
		pageView.setDividerHeight(0);
		pageView.setAdapter(adapter);
		
		return pageView.getRootView();
	}
	
	public void scrollToPage(int index) {
		pageView.refresh();
		
		// An index past the end sets no selection, so scrolling an empty list to 0 only refreshes
		// it.
		if(index < pageView.getItemCount()) {
			pageView.setSelection(index);
		}
	}
	
	public void scrollToTop() {
		scrollToPage(0);
	}
	
	public void updateItems(ArrayList<PlayerRankInfo> ranks) {
		if(pageView != null) {
			pageView.completeRefresh();
		}

		adapter.setItems(ranks);
	}
}
