/*
 * Entry into selection mode for the StockpileItemsPanel, the counterpart of ToggleModeListener. It
 * resets the mode to 0 so the first select-all press checks every box. It swaps the sell, batch
 * and select-all buttons for the cancel, confirm and mode-text views, and it shows the check boxes
 * of the eight cells on the current page.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import app.ui.util.SoundPlayer;

/**
    * Switches the panel into selection mode: shows the check boxes and locks paging.
    *
    */
   public class ShowTabListener implements OnClickListener {
       
       public final StockpileItemsPanel owner;
       
       public ShowTabListener(StockpileItemsPanel panel) {
           owner = panel;
       }
       
       @Override
       public void onClick(View v) 
       {
           SoundPlayer.play((byte) 0);
           StockpileItemsPanel.setMode(owner, (byte) 0);
           StockpileItemsPanel.getSellButton(owner).setVisibility(View.GONE);
           StockpileItemsPanel.getBatchButton(owner).setVisibility(View.GONE);
           StockpileItemsPanel.getSelectAllButton(owner).setVisibility(View.GONE);
           StockpileItemsPanel.getCancelButton(owner).setVisibility(View.VISIBLE);
           StockpileItemsPanel.getConfirmButton(owner).setVisibility(View.VISIBLE);
           StockpileItemsPanel.getModeText(owner).setVisibility(View.VISIBLE);
           
           // Only the current page's cells are touched, so page 1 covers items 8 to 15; missing
           // cells come back null and are skipped.
           for(int i = 0; i < 8; ++i) {
               ItemViewHolder holder = (ItemViewHolder) StockpileItemsPanel.getItemAdapter(owner)
                       .getItem(StockpileItemsPanel.getPager(owner).getCurrentPage() * 8 + i);
               if(holder != null) {
                   holder.checkBox.setVisibility(View.VISIBLE);
               }
           }
           
           // Turning sliding off keeps the user on the page whose boxes were just shown, and
           // ItemClickListener reads this flag so that taps toggle boxes instead of opening
           // details.
           StockpileItemsPanel.getPager(owner).slider.setSlidingEnable(false);
       }
   }
