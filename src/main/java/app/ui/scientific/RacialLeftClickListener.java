/*
 * Handles a tap on the left racial picture by showing the string at racialCostIds[1] together with
 * a BuyHelpListener. The index 1 matches the side value 1 that this listener sends.
 */
package app.ui.scientific;

import android.view.View;

import app.ui.util.DialogHelper;

public class RacialLeftClickListener implements View.OnClickListener {

    public final RacialSelectWindow selectWindow;

    public RacialLeftClickListener(RacialSelectWindow racialSelectWindow) {
        this.selectWindow = racialSelectWindow;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showSimpleMessageRes(RacialSelectWindow.getRacialCostIds(this.selectWindow)[1], new BuyHelpListener(this));
    }
}
