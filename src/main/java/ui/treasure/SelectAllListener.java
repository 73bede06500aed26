/*
 * Select-all toggle for selection mode that acts only on the eight cells of the current page.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import com.belleria.war2victorylib.R;

import app.ui.util.SoundPlayer;

public class SelectAllListener implements OnClickListener {
    
    public final StockpileItemsPanel owner;
    
    public SelectAllListener(StockpileItemsPanel panel) {
        owner = panel;
    }
    
    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // Mode 0 means this press checks every box and sets the label to S470. Mode 1 unchecks
        // every box and sets the label back to S60020.
        StockpileItemsPanel.getModeText(owner).setText(StockpileItemsPanel.getMode(owner) == 0 ? R.string.S470 : R.string.S60020);
        
        for(int i = 0; i < 8; ++i) 
        {
            ItemViewHolder holder = (ItemViewHolder) StockpileItemsPanel.getItemAdapter(owner)
                    .getItem(StockpileItemsPanel.getPager(owner).getCurrentPage() * 8 + i);
            if(holder != null) {
                holder.checkBox.setChecked(StockpileItemsPanel.getMode(owner) == 0);
            }
        }
        
        // XOR with 1 flips the mode between 0 and 1 after the boxes are set, so the next press
        // does the opposite.
        StockpileItemsPanel.setMode(owner, (byte) (StockpileItemsPanel.getMode(owner) ^ 1));
    }
}
