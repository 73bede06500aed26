/*
 * Wraps a PullListView and a TorvaNorRankAdapter so a window can drive a rank list: the window
 * hands in ranks, a highlight and a pull mode, and createView builds the pull list and returns its
 * root view. Until createView has run, pullListView is null, so only setRanks and setHighlightRank
 * may be called before it. The other setters and reload work on the pull list directly.
 */
package ui.torvanor.rank;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victorylib.R;

import app.command.union.TorvaNorRankEntry;
import app.ui.PullListView;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

public class TorvaNorRankList {

    public Context context;
    public PullListView pullListView;
    public TorvaNorRankAdapter adapter;

    public TorvaNorRankList(Context context, BaseWindow page) {
        this.context = context;
        adapter = new TorvaNorRankAdapter(context, page);
    }

    public View createView() {
        adapter.notifyDataSetChanged();
        pullListView = new PullListView();
        pullListView.setEmptyTextRes(R.string.S09958);
        pullListView.setDividerHeight(0);
        pullListView.setAdapter(adapter);
        pullListView.updateEmptyState();

        return pullListView.getRootView();
    }

    public void setHighlightRank(int rank) {
        adapter.setHighlightRank(rank);
    }

    public void setRefreshMode(PullToRefreshBase.Mode mode) {
        pullListView.setMode(mode);
    }

    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<ListView> listener) {
        pullListView.setOnRefreshListener(listener);
    }

    public void setRanks(ArrayList<TorvaNorRankEntry> ranks) {
        // The null check lets pages call setRanks before createView, as both createContentView
        // methods do.
        if (pullListView != null) {
            pullListView.completeRefresh();
        }
        adapter.setRanks(ranks);
    }

    public void reload() {
        scrollToPosition(0);
    }

    public void scrollToPosition(int position) {
        // The pull list is refreshed first, so the item count compared below reflects the ranks
        // just set.
        pullListView.refresh();
        // A position at or past the item count skips setSelection; for example, position 0 on an
        // empty list leaves the scroll position unchanged.
        if (position < pullListView.getItemCount()) {
            pullListView.setSelection(position);
        }
    }
}
