/*
 * Handles a click on one list row. While pager sliding is enabled, the list is browsing and the
 * click opens a TreasureDetailPanel for the row's item in the adapter's host window. While sliding
 * is disabled, as BatchModeListener leaves it, the click flips the row's check box instead.
 */
package ui.treasure;

import android.view.View;
import android.widget.CheckBox;

import com.belleria.war2victory.activity.GameActivity;

import app.command.item.ItemData;
import app.ui.util.SoundPlayer;

public class TreasureItemClickListener implements View.OnClickListener {

    public final ItemData item;
    public final ItemViewHolder holder;
    public final TreasureListAdapter adapter;

    public TreasureItemClickListener(TreasureListAdapter adapter, ItemData item, ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        boolean browsing = TreasureListAdapter.getPanel(adapter).pager.refreshView.slidingEnabled;
        if (browsing) {
            SoundPlayer.play((byte) 0);
            TreasureDetailPanel detailPanel = new TreasureDetailPanel(TreasureListAdapter.getHost(adapter), item);
            GameActivity.GAME_ACT.mGameWindowManager.showWindow(detailPanel);
            return;
        } else {
            // in batch mode a click toggles the item's check box
            CheckBox checkbox = holder.checkBox;
            boolean checked;
            // The new state is the opposite of the current one, so repeated clicks alternate
            // between checked and unchecked.
            if (!holder.checkBox.isChecked())
                checked = true;
            else
                checked = false;
            checkbox.setChecked(checked);
        }
    }
}
