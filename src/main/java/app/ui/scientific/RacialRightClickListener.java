/*
 * Handles a tap on the right racial picture by showing the string at racialCostIds[0] together
 * with a FreeHelpListener. The index 0 matches the side value 0 that this listener sends.
 */
package app.ui.scientific;

import android.view.View;

import app.ui.util.DialogHelper;

public class RacialRightClickListener implements View.OnClickListener {

    public final RacialSelectWindow selectWindow;

    public RacialRightClickListener(RacialSelectWindow racialSelectWindow) {
        this.selectWindow = racialSelectWindow;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showSimpleMessageRes(RacialSelectWindow.getRacialCostIds(this.selectWindow)[0], new FreeHelpListener(this));
    }
}
