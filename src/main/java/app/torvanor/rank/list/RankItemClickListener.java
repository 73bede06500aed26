/*
 * Handles a click on one rank row. It plays sound 0 and runs ShowReportTask with an ItemEntry
 * built from the row's item and the adapter's window.
 */
package app.torvanor.rank.list;

import android.view.View;

import app.city.rule.model.ItemEntry;
import app.city.rule.task.ShowReportTask;
import app.command.player.TorvaNorRankItem;
import app.ui.util.SoundPlayer;

public class RankItemClickListener implements View.OnClickListener {

    public final RankListAdapter page;

    public final TorvaNorRankItem item;

    public RankItemClickListener(RankListAdapter page, TorvaNorRankItem item) {
        this.page = page;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);

        ItemEntry itemEntry = new ItemEntry();
        // The item's id travels in the count field, and the item field carries the window that
        // owns the list.
        itemEntry.count = item.id;
        itemEntry.item = RankListAdapter.getPage(page);
        new ShowReportTask(itemEntry).execute();
    }

}
