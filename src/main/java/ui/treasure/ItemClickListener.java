/*
 * Click handler for one item cell of the StockpileItemsPanel grid; it holds the adapter, the item
 * and that cell's view holder.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import com.belleria.war2victory.activity.GameActivity;

import app.command.item.ItemData;
import app.ui.util.SoundPlayer;

/**
 * For clicks on a treasure item: opens its detail, or toggles its check box in selection mode.
 *
 */
public class ItemClickListener implements OnClickListener {
    
    public final StockpileItemsPanel.ItemAdapter adapter;
    public final ItemData item;
    public final ItemViewHolder holder;
    
    public ItemClickListener(StockpileItemsPanel.ItemAdapter itemAdapter, ItemData data, ItemViewHolder viewHolder) {
        adapter = itemAdapter;
        item = data;
        holder = viewHolder;
    }
    
    @Override
    public void onClick(View v) 
    {
        // The pager's sliding flag also serves as the mode flag. ShowTabListener turns sliding off
        // when selection mode starts and ToggleModeListener turns it back on, so sliding enabled
        // means normal mode and the tap opens the detail window.
        if (StockpileItemsPanel.getPager(adapter.panel).slider.getSlidingEnable()) {
            SoundPlayer.play((byte) 0);
            TreasureDetailPanel page = new TreasureDetailPanel(
                    adapter.panel.getPanelContext(),
                    item);
            GameActivity.GAME_ACT.mGameWindowManager.showWindow(page);
        } else {
            // In selection mode the tap only flips the cell's check box and opens nothing.
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
        }
    }
}
