/*
 * Reaches the panel through owner.upgradeListener.panel and calls requestItems; it sends nothing
 * itself.
 */
package ui.treasure;

import android.view.View;

/**
 * Confirm of the medal upgrade summary: the item lists are requested again, so the detail panel
 * shows the item as it is after the upgrade.
 */
public class MedalRequestCallback implements View.OnClickListener {
    public final MedalUpdateCallback owner;

    public MedalRequestCallback(MedalUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.upgradeListener.panel.requestItems();
    }
}
