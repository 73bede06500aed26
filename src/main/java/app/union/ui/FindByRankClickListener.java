/*
 * Click handler for the owner fragment that plays sound 0 and uses AlertManager to show a
 * FindByRankDialog with reward type 0 on the fragment's activity.
 */
package app.union.ui;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class FindByRankClickListener implements View.OnClickListener {
    public final TorvaNorListFragment owner;

    public FindByRankClickListener(TorvaNorListFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        AlertManager.show(owner.activity, new FindByRankDialog(owner.activity, (byte) 0));
    }
}
