/*
 * Click handler bound to one row index of the owner adapter's fragment: it plays a sound, takes
 * the rank entry at that index and runs a ShowReportTask for the entry's id.
 */
package app.union.ui;

import android.view.View;

import app.command.union.TorvaNorRankEntry;
import app.city.rule.task.ShowReportTask;
import app.city.rule.model.ItemEntry;
import app.ui.util.SoundPlayer;

public class ItemDetailClickListener implements View.OnClickListener {
    public final TorvaNorListFragment.TorvaNorAdapter owner;
    public final int index;

    public ItemDetailClickListener(TorvaNorListFragment.TorvaNorAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        TorvaNorRankEntry item = owner.fragment.pageInfo.items.get(index);
        if (item == null) {
            return;
        }
        // The fragment's searchHelper is created once and reused; its item is set to the tab host
        // only at creation, while count is replaced with the clicked entry's id on each click.
        if (owner.fragment.searchHelper == null) {
            ItemEntry targetItem = new ItemEntry();
            owner.fragment.searchHelper = targetItem;
            owner.fragment.searchHelper.item = owner.fragment.getTabHost();
        }
        owner.fragment.searchHelper.count = item.id;
        new ShowReportTask(owner.fragment.searchHelper).execute();
    }
}
