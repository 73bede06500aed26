/*
 * Sell button handler for the StockpileItemsPanel. It reads the selected items and shows an info
 * alert when none are selected. Otherwise it lists every selected item that still has a count and
 * shows a confirm message whose action is a BatchSellListener carrying the same selection.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

import app.command.item.ItemData;
import alert.AlertManager;
import app.share.coordinate.InfoAlertDialog;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

/**
 * For sell button
 *
 */
public class SellClickListener implements OnClickListener {
    
    public final StockpileItemsPanel owner;
    
    public SellClickListener(StockpileItemsPanel panel) {
        owner = panel;
    }
    
    @Override
    public void onClick(View v) 
    {
        // items holds ItemData entries and is passed on unfiltered; BatchSellListener later drops
        // the entries whose count is zero or less.
        ArrayList items = owner.getSelectedItems();
        SoundPlayer.play((byte) 0);
        
        if(items.size() == 0) {
            GameActivity activity = StockpileItemsPanel.getGameActivity(owner);
            AlertManager.show(activity, new InfoAlertDialog(StockpileItemsPanel.getContext(owner), 
            		R.string.nv01s739));
        } else {
            int length = items.size();
            String name = "";
            // hasItem stays true only when every selected item has a count above zero, and it
            // decides which template the prompt uses.
            boolean hasItem = true;
            for(int i = 0; i < length; ++i) 
            {
                ItemData item = (ItemData) items.get(i);
                if(item.count > 0) {
                    if(name.length() > 0) name += ", ";
                    // Each entry is the name, "x" and the count with no spaces, and entries are
                    // joined by commas, so A with count 2 and B with count 1 give "Ax2, Bx1".
                    name += (item.name + "x" + item.count);
                } else {
                    hasItem = false;
                }
            }
            
            // If at least one item has a count, the prompt uses nv01s931 when all of them do and
            // nv01s932 when some were skipped. For example, A with count 2 and B with count 0 give
            // "Ax2" with nv01s932.
            if(name.length() > 0) {
               String tip;
               if(hasItem == true) {
                   String template = StockpileItemsPanel.getSingleContext(owner).getResources()
                           .getString(R.string.nv01s931);
                   tip = String.format(template, name);
               } else {
                  String template = StockpileItemsPanel.getMultiContext(owner).getResources()
                          .getString(R.string.nv01s932);
                   tip = String.format(template, name);
               }
               
               DialogHelper.showSimpleMessage(tip, 
                   new BatchSellListener(this, items));
            } else {
                // Every selected item had a count of zero or less, so no confirm prompt is offered
                // and a plain alert is shown instead.
                GameActivity activity = StockpileItemsPanel.getPanelActivity(owner);
                AlertManager.show(activity, new InfoAlertDialog(StockpileItemsPanel.getAlertContext(owner), 
                     R.string.nv01s729));
           }
        }
    }
}
