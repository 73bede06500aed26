/*
 * Click handler that plays a sound and opens a reward-code alert over the owning treasure list
 * fragment's activity.
 */
package ui.treasure;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class ConfirmClickListener2 implements View.OnClickListener {

    public final TreasureListFragment owner;

    public ConfirmClickListener2(TreasureListFragment shopPanel) {
        owner = shopPanel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);

        AlertManager.show(owner.activity,
                new RewardCodeAlert( owner.activity ));
    }
}
