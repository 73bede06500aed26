/*
 * Click handler that plays sound 0 and uses AlertManager to show a FindByNameDialog built with the
 * owner fragment's activity and tab host.
 */
package app.union.ui;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class ShowTreasureClickListener implements View.OnClickListener {
    public final TorvaNorListFragment owner;

    public ShowTreasureClickListener(TorvaNorListFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        AlertManager.show(owner.activity, new FindByNameDialog(owner.activity, owner.getTabHost()));
    }
}
