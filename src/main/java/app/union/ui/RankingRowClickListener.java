/*
 * Opens the info report for the alliance in a ranking row. The listener keeps only the adapter and
 * the row position. On a click it reads the entry from the page's rank list, sets the page's
 * shared request and runs ShowReportTask with it.
 */
package app.union.ui;

import android.view.View;

import app.command.union.TorvaNorRankEntry;
import app.city.rule.model.ItemEntry;
import app.city.rule.task.ShowReportTask;
import app.ui.util.SoundPlayer;

/**
 * Row click handler: the position is fixed when the row is bound, and the entry is looked up when
 * the click happens.
 */
public class RankingRowClickListener implements View.OnClickListener {
    public final UnionRankingPage.RankingAdapter adapter;
    /**
     * The position is not checked here; it must still index rankList at the time of the click.
     */
    public final int position;

    public RankingRowClickListener(UnionRankingPage.RankingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        // The list is read at click time, so if rankList changed after the row was bound, the
        // entry now at this position is the one used.
        TorvaNorRankEntry entry = adapter.page.unionInfo.rankList.get(position);
        // A null entry at this position is ignored.
        if (entry == null) {
            return;
        }

        // One request object is made per page and reused; only its count changes between clicks.
        if (adapter.page.infoRequest == null) {
            adapter.page.infoRequest = new ItemEntry();
            // item is set only once, when the request is created, and always points back to this
            // page.
            adapter.page.infoRequest.item = adapter.page;
        }

        // count carries the army group id of the clicked row.
        adapter.page.infoRequest.count = entry.id;
        new ShowReportTask(adapter.page.infoRequest).execute();
    }
}
