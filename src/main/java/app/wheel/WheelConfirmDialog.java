/*
 * Confirmation dialog for the five-spin purchase. Its primary button requests five spins and flags
 * the panel so that player data is requested again once the spin result arrives.
 */
package app.wheel;

import android.content.Context;

import app.share.coordinate.AlertView;

public class WheelConfirmDialog extends AlertView {
    public final WheelFiveConfirmClick owner;
    public WheelConfirmDialog(WheelFiveConfirmClick owner, Context context, int messageId) {
        super(context, messageId);
        this.owner = owner;
    }

    @Override
    public void onPrimaryClick() {
        this.owner.owner.wheel.requestSpin((byte) 5);
        WheelPanel.setWaitingResult(this.owner.owner.wheel, true);
    }
}
