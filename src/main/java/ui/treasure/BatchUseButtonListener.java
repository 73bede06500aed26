package ui.treasure;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * Batch-use button: opens BatchUseFragment for the panel's item through the activity's window
 * manager.
 */
public class BatchUseButtonListener implements View.OnClickListener {

    public final TreasureDetailPanel panel;

    public BatchUseButtonListener(TreasureDetailPanel treasuredetailpanel) {
        panel = treasuredetailpanel;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        TreasureDetailPanel treasuredetailpanel;
        BatchUseFragment batchusefragment = new BatchUseFragment(treasuredetailpanel = this.panel, TreasureDetailPanel.getTreasure(treasuredetailpanel));
        TreasureDetailPanel.getStockpileActivity(this.panel).mGameWindowManager.showWindow(batchusefragment);
    }
}
