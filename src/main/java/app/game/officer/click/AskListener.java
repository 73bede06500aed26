/*
 * Handles the ask button: it starts a StockpileItemHandler use for this officer's id, then
 * re-enables the three add buttons on the point panel.
 */
package app.game.officer.click;

import android.view.View;

import app.command.officer.Officer;
import app.ui.util.SoundPlayer;

public class AskListener implements View.OnClickListener {

    public final Officer info;

    public final OfficerPointPanel panel;

    public AskListener(OfficerPointPanel panel, Officer info) {
        this.panel = panel;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        final StockpileItemHandler handler = new StockpileItemHandler();
        handler.startUse(info.id);
        OfficerPointPanel.setAddButtonsEnabled(panel, true);
    }

}
