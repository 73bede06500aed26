/*
 * Handles the confirm step for the right racial picture: on click it plays sound 0 and sends
 * BuyTradeAction(5, 0), where 0 fills the slot that StudyButtonListener fills with AppConfig.side.
 */
package app.ui.scientific;

import android.view.View;

import d.g.c.e.j.G.trade.BuyTradeAction;
import app.ui.util.SoundPlayer;

public class FreeHelpListener implements View.OnClickListener {

    public final RacialRightClickListener rightClickListener;

    public FreeHelpListener(RacialRightClickListener racialRightClickListener) {
        this.rightClickListener = racialRightClickListener;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        new BuyTradeAction(5, 0).execute();
    }
}
