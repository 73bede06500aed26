/*
 * Confirm action for the batch sell prompt built by SellClickListener. It sends a 12045 recycle
 * request for the chosen items and registers the panel that owns that SellClickListener as the
 * listener for the reply.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;

import app.command.GameProtocolUtil;
import app.command.item.ItemData;
import app.command.treasure.TreasureRecycleRequest;
public class BatchSellListener implements OnClickListener {
       
       public final SellClickListener owner;
       public final ArrayList items;
       
       public BatchSellListener(SellClickListener panelListener, ArrayList result) {
           owner = panelListener;
           items = result;
       }
       
       @Override
       public void onClick(View v) 
       {
           // Only items with a count above zero are sent, which matches the names the prompt
           // listed; each id is widened to long for the request.
           ArrayList<Long> ids = new ArrayList<Long>();
           for(int i = 0; i < items.size(); ++i) 
           {
               ItemData item = (ItemData) items.get(i);
               if(item.count > 0) ids.add((long)item.id);
           }

           TreasureRecycleRequest cmd = (TreasureRecycleRequest) GameProtocolUtil.getInstance().createProtocol(
                   12045);
           // The request is filled before sendRequest is called for the same id.
           cmd.setItems(ids.size(), ids);
           GameProtocolUtil.getInstance().sendRequest(owner.owner, new int[]{12045});
       }
   }
