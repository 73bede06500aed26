/*
 * Wraps a PullListView and an OfficerRankAdapter so pages can hand over rows, selection and pull
 * mode without touching the list directly. pageView is null until createView builds it, so
 * setPullMode, setOnRefreshListener and scrollToPage need createView to have run. updateItems and
 * setSelectedRank work earlier, since they reach only the adapter or check for null.
 */
package app.rank.officer;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import app.command.player.OfficerRankInfo;
import app.ui.PullListView;

import java.util.ArrayList;

public class OfficerRankView {
    public Context context;
    public OfficerRankAdapter adapter;
    public PullListView pageView;
    
    public OfficerRankView(final Context context) {
        this.context = context;
        adapter = new OfficerRankAdapter(this.context);
    }

    public View createView() {
        adapter.notifyDataSetChanged();
        
        pageView = new PullListView();
        pageView.setAdapter(adapter);
        pageView.setDividerHeight(0);
        
        return pageView.getRootView();
    }
      
    public void setSelectedRank(int selectedRank) {
        adapter.setSelectedRank(selectedRank);
    }
    
    public void setPullMode(Mode mode) {
        pageView.setMode(mode);
    }
    
    public void setOnRefreshListener(OnRefreshListener2<ListView> listener) {
        pageView.setOnRefreshListener(listener);
    }
    
    /**
     * Ends any running pull animation, then swaps the adapter's list. The shown callers follow
     * with scrollToPage, whose pageView.refresh runs after the swap.
     */
    public void updateItems(ArrayList<OfficerRankInfo> ranks) {
        if(pageView != null) {
            pageView.completeRefresh();
        }

        adapter.setItems(ranks);
    }
    
    public void scrollToTop() {
        scrollToPage(0);
    }
    
    public void scrollToPage(int index) {
        pageView.refresh();
        
        // An index past the end is skipped, so index 0 on an empty list sets no selection.
        if(index < pageView.getItemCount()) {
            pageView.setSelection(index);
        }
    }
}
