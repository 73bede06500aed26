/*
 * Wraps a PullListView around a PlayerRankAdapter to make a player rank list that stands on its
 * own. createView builds the list view, and setData and refreshPosition act on it afterwards.
 * setData may run before createView because it checks listController for null, but refreshPosition
 * and scrollToTop need createView to have run first.
 */
package app.rank.torvanor;

import android.content.Context;
import android.view.View;

import app.ui.PullListView;
import app.command.player.PlayerRankEntry;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

public class PlayerRankList
{
    public Context context;
    public PlayerRankAdapter adapter;
    public PullListView listController;
    
    public PlayerRankList(Context context, BaseWindow owner)
    {
        this.context = context;
        adapter = new PlayerRankAdapter(this.context, owner);
    }
    
    public View createView()
    {
        adapter.notifyDataSetChanged();
        this.listController = new PullListView();
        this.listController.setDividerHeight(0);
        this.listController.setAdapter(adapter);

        return this.listController.getRootView();
    }
    
    public void setData(ArrayList<PlayerRankEntry> playerRanks)
    {
        if(this.listController != null)
        {
            // Ends any pull-to-refresh indicator that is still showing before the new entries are
            // copied in.
            this.listController.completeRefresh();
        }
        adapter.setPlayers(playerRanks);
    }
    
    public void refreshPosition(int position)
    {
        this.listController.refresh();
        // The selection moves only when the position is inside the item count, so asking for
        // position 0 on an empty list just redraws it.
        if (position < listController.getItemCount())
        {
            this.listController.setSelection(position);
        }
    }
    
    public void scrollToTop()
    {
        refreshPosition(0);
    }
}
