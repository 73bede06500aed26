/*
 * Wraps a RankListAdapter and a PullListView. listView is null until createView runs, so setMode,
 * setListener and the scroll methods must come after it. setItems can run earlier because it
 * checks for null. setItems swaps the adapter's data, and the scroll methods refresh the list
 * view.
 */
package app.torvanor.rank.list;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.command.player.TorvaNorRankItem;
import app.ui.PullListView;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

public class RankListController {

    public Context context;

    public RankListAdapter adapter;

    public PullListView listView;


    public RankListController (Context c,BaseWindow page) {
        context = c;
        adapter = new RankListAdapter(context, page);
    }

    public View createView() {
        // Notifies the adapter before the list view exists, which covers items set before
        // createView.
        adapter.notifyDataSetChanged();
        listView = new PullListView();
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        return listView.getRootView();
    }

    public void setHighlightRank(int highlightRank) {
        adapter.setHighlightRank(highlightRank);
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        listView.setMode(mode);
    }

    public void setListener(PullToRefreshBase.OnRefreshListener2<ListView> refreshListener) {
        listView.setOnRefreshListener(refreshListener);
    }


    public void setItems(ArrayList<TorvaNorRankItem> items) {
        if (listView != null) {
            // Skipped before createView, when there is no list view yet.
            listView.completeRefresh();
        }
        // This only replaces the adapter's list. Callers follow it with scrollToPosition or
        // scrollToTop, which call listView.refresh.
        adapter.setItems(items);
    }

    public void scrollToTop() {
        scrollToPosition(0);
    }

    public void scrollToPosition(int pos) {
        listView.refresh();
        // A position beyond the item count only refreshes. For example, pos 5 with 3 items leaves
        // the selection unchanged.
        if (pos < listView.getItemCount()) {
            listView.setSelection(pos);
        }
    }

}
