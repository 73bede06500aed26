/*
 * Pairs a CityRankAdapter with a PullListView and passes the highlight, pull mode, refresh
 * listener and data through to them. setRefreshMode, setRefreshListener and scrollToPosition use
 * listController without checking it, so they need createView first. setData and setHighlightRank
 * also work before createView.
 */
package app.ui.rank.city;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import app.ui.PullListView;
import app.command.player.CityRankEntry;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public class CityRankList
{
    public Context context;
    public CityRankAdapter adapter;
    public PullListView listController;
    
    public CityRankList(Context context)
    {
        this.context = context;
        this.adapter = new CityRankAdapter(this.context);
    }
    
    public View createView()
    {
        // Notifies the adapter before the list exists, so the list view reads current data when it
        // is attached.
        adapter.notifyDataSetChanged();
        this.listController = new PullListView();
        this.listController.setAdapter(adapter);
        this.listController.setDividerHeight(0);
        
        return this.listController.getRootView();
    }
    
    public void setHighlightRank(int rank)
    {
        adapter.setHighlightRank(rank);
    }
    
    public void setRefreshMode(PullToRefreshBase.Mode mode)
    {
        this.listController.setMode(mode);
    }
    
    public void setRefreshListener(PullToRefreshBase.OnRefreshListener2<ListView> listener)
    {
        this.listController.setOnRefreshListener(listener);
    }
    
    public void setData(ArrayList<CityRankEntry> cities)
    {
        if(this.listController != null)
        {
            // Ends a pending pull indicator before the new list is handed to the adapter.
            this.listController.completeRefresh();
        }
        adapter.setCities(cities);
    }
    
    public void scrollToTop()
    {
        scrollToPosition(0);
    }

    public void scrollToPosition(int position)
    {
        this.listController.refresh();
        // For a list of 3 rows, position 5 only redraws the list and leaves the selection where it
        // was.
        if (position < this.listController.getItemCount())
        {
            this.listController.setSelection(position);
        }
    }
}
