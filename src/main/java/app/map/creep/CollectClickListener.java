/*
 * Handles a tap on the collect button and chooses between a confirmation message, a toast, or
 * starting the collection directly.
 */
package app.map.creep;

import android.view.View;

import app.mainui.MainUi;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

/**
 * Handles a click on the collect button.
 */
public class CollectClickListener implements View.OnClickListener {

    public final CollectionDetailPanel owner;

    public CollectClickListener(CollectionDetailPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // Below the threshold the player has to confirm first.
        if (owner.collection.getElapsed() < 900000)
            DialogHelper.showSimpleMessageRes(R.string.nv01s272, new CollectConfirmListener(this));
        else if (owner.collection.getDuration() <= 0)
            MainUi.getInstance().animToast.show(R.string.nv01s287);
        else
            CollectionDetailPanel.startCollect(owner);
    }
}
