/*
 * Exit from selection mode for the StockpileItemsPanel that undoes ShowTabListener. The mode text
 * is reset to S60020 and hidden, the sell, batch and select-all buttons come back, and cancel and
 * confirm are hidden. The mode value is left unchanged, and ShowTabListener sets it to 0 again on
 * the next entry.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import com.belleria.war2victorylib.R;

import app.ui.util.SoundPlayer;

/**
    * Leaves selection mode: clears and hides the check boxes and unlocks paging.
    *
    */
   public class ToggleModeListener implements OnClickListener {
       
       public final StockpileItemsPanel owner;
       
       public ToggleModeListener(StockpileItemsPanel panel) {
           owner = panel;
       }
       
       @Override
       public void onClick(View v) {
           SoundPlayer.play((byte) 0);
           StockpileItemsPanel.getModeText(owner).setText(R.string.S60020);
           StockpileItemsPanel.getSellButton(owner).setVisibility(View.VISIBLE);
           StockpileItemsPanel.getBatchButton(owner).setVisibility(View.VISIBLE);
           StockpileItemsPanel.getSelectAllButton(owner).setVisibility(View.VISIBLE);
           StockpileItemsPanel.getCancelButton(owner).setVisibility(View.GONE);
           StockpileItemsPanel.getConfirmButton(owner).setVisibility(View.GONE);
           StockpileItemsPanel.getModeText(owner).setVisibility(View.GONE);
           
           // Each box on the current page is cleared before it is hidden, so the boxes start
           // unchecked on the next entry. Cells come eight per page, and null holders are skipped.
           for(int i = 0; i < 8; ++i) {
               ItemViewHolder holder = (ItemViewHolder) StockpileItemsPanel.getItemAdapter(owner)
                       .getItem(StockpileItemsPanel.getPager(owner).getCurrentPage() * 8 + i);
               if(holder != null) {
                   holder.checkBox.setChecked(false);
                   holder.checkBox.setVisibility(View.GONE);
               }
           }
           
           // Re-enabling sliding restores paging and makes ItemClickListener open details again.
           StockpileItemsPanel.getPager(owner).slider.setSlidingEnable(true);
       }
   }
