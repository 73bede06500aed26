/*
 * Runs on confirm: it sends request 12006 with the ids of the checked items whose count is above
 * zero, and the fragment receives the reply.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import app.command.GameProtocolUtil;
import app.command.treasure.RecycleListRequest;
import app.command.item.ItemData;

import java.util.ArrayList;

public class DecomposeConfirmListener implements OnClickListener {
    public final DecomposeClickListener parent;
    public final ArrayList items;

    public DecomposeConfirmListener(DecomposeClickListener parent, ArrayList items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Long> decomposeitems = new ArrayList<Long>();

        for (int i = 0; i < items.size(); i++) {
            ItemData item = (ItemData)items.get(i);
            // Filtering on count again keeps the ids sent in line with the names shown in the
            // message built by DecomposeClickListener.
            if (item.count > 0) {
                decomposeitems.add((long) item.itemId);
            }
        }
        ((RecycleListRequest)GameProtocolUtil.getInstance().createProtocol(
                12006)).setItems(decomposeitems.size(), decomposeitems);
        // Sends the request that createProtocol prepared, under the same code 12006.
        GameProtocolUtil.getInstance().sendRequest(parent.panel,
                new int[] {12006});
    }

}
