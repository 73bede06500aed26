/*
 * Starts the collection after the player confirms the message shown by CollectClickListener, using
 * that listener's panel.
 */
package app.map.creep;

import android.view.View;

/**
 * Starts the collection once the message is confirmed.
 */
public class CollectConfirmListener implements View.OnClickListener {

    public final CollectClickListener collectClick;

    public CollectConfirmListener(CollectClickListener collectClick) {
        this.collectClick = collectClick;
    }

    @Override
    public void onClick(View v) {
        CollectionDetailPanel.startCollect(collectClick.owner);
    }
}
