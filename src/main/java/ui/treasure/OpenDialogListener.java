/*
 * Click handler that opens a FindByNameView as an alert. The view is built from the owner's stars
 * panel with the value 1, and the StockpileItemsPanel is set as its city target before it is
 * shown.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import alert.AlertManager;
import app.ui.search.FindByNameView;

public class OpenDialogListener implements OnClickListener {
   public final StockpileItemsPanel owner;
   
   public OpenDialogListener(StockpileItemsPanel panel) {
       owner = panel;
   }
   
   @Override
   public void onClick(View v) 
   {
       FindByNameView viewer = new FindByNameView(StockpileItemsPanel.getStarsPanel(owner),
               1);
       viewer.setCityTarget(owner);
        AlertManager.show(StockpileItemsPanel.getDialogContext(owner), viewer);
   }
}
