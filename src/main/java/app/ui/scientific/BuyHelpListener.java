/*
 * Handles the confirm step for the left racial picture: on click it plays sound 0 and sends
 * BuyTradeAction(5, 1), where 1 fills the slot that StudyButtonListener fills with AppConfig.side.
 */
package app.ui.scientific;

import android.view.View;

import d.g.c.e.j.G.trade.BuyTradeAction;
import app.ui.util.SoundPlayer;

public class BuyHelpListener implements View.OnClickListener {

    public final RacialLeftClickListener leftClickListener;

    public BuyHelpListener(RacialLeftClickListener racialLeftClickListener) {
        this.leftClickListener = racialLeftClickListener;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        new BuyTradeAction(5, 1).execute();
    }
}
