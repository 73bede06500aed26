/*
 * On click, plays the click sound and shows a RewardCodeAlert on the fragment's activity through
 * AlertManager; the fragment itself is not changed.
 */
package ui.treasure;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class PanelConfirmListener implements View.OnClickListener {

    public final TreasureListFragment fragment;

    public PanelConfirmListener(TreasureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        AlertManager.show(fragment.activity, new RewardCodeAlert(fragment.activity));
    }
}
