/*
 * On click, plays the click sound and opens a BatchUseFragment for the detail panel's current item
 * through the activity's window manager.
 */
package ui.treasure;

import android.view.View;

import app.ui.util.SoundPlayer;

public class BatchUseButtonListener implements View.OnClickListener {

    public final TreasureDetailPanel panel;

    public BatchUseButtonListener(TreasureDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        BatchUseFragment fragment = new BatchUseFragment(this.panel, TreasureDetailPanel.getTreasure(this.panel));
        TreasureDetailPanel.getActivity(this.panel).mGameWindowManager.showWindow(fragment);
    }
}
