/*
 * Forwards clicks to the detail panel's onItemClicked, which opens the recycle window when the
 * item has stock and otherwise requests item data again.
 */
package ui.treasure;

import android.view.View;

import app.ui.util.SoundPlayer;

public class RecycleButtonListener implements View.OnClickListener {

    public final TreasureDetailPanel panel;

    public RecycleButtonListener(TreasureDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        panel.onItemClicked();
    }
}
