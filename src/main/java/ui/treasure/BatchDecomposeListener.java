/*
 * Runs on confirmation: it sends one request, code 12009, that lists the ids of every item in the
 * checked list passed from DecomposeButtonListener, and the fragment receives the reply.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import app.command.GameProtocolUtil;
import app.command.treasure.DecomposeListRequest;
import app.command.item.ItemData;

import java.util.ArrayList;

public class BatchDecomposeListener implements OnClickListener {
    public final DecomposeButtonListener parent;
    public final ArrayList items;

    public BatchDecomposeListener(DecomposeButtonListener parent, ArrayList items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // The array is sized to the list, so every checked item is included whatever its count,
        // unlike the filtered path in DecomposeConfirmListener.
        long[] decomposeitems = new long[items.size()];

        for (int i = 0; i < decomposeitems.length; i++) {
            ItemData item = (ItemData)items.get(i);
            decomposeitems[i] = item.itemId;
        }
        DecomposeListRequest req = ((DecomposeListRequest)GameProtocolUtil.getInstance().createProtocol(
                12009));
        // The request object prepared by createProtocol is filled here and then sent by
        // sendRequest under the same code 12009.
        req.setItems(items.size(), decomposeitems);

        GameProtocolUtil.getInstance().sendRequest(parent.panel,
                new int[] {12009});
    }

}
