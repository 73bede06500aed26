/*
 * On click, shows an ExchangeConfirmDialog for the detail panel's item, with the panel as the
 * dialog's parent, through AlertManager on the panel's activity.
 */
package ui.treasure;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class UseButtonListener implements View.OnClickListener {

    public final TreasureDetailPanel panel;

    public UseButtonListener(TreasureDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        AlertManager.show(TreasureDetailPanel.getActivity(panel),
                new ExchangeConfirmDialog(TreasureDetailPanel.getActivity(panel), panel, TreasureDetailPanel.getTreasure(panel)));
    }
}
