/*
 * A one-spin confirm dialog showing the given message resource; the wheel is reached through the
 * ConfirmClick host and that host's own owner, both fixed at construction.
 */
package app.wheel;

import android.content.Context;

import app.share.coordinate.AlertView;

public class WheelOnceConfirmDialog extends AlertView{

    public final ConfirmClick owner;

    public WheelOnceConfirmDialog(ConfirmClick host, Context context, int message) {
        super(context, message);
        this.owner = host;
    }

    /**
     * Requests a spin with argument 1, then marks the wheel as waiting for the result.
     */
    @Override
    public void onPrimaryClick() {
        owner.owner.wheel.requestSpin((byte) 1);
        WheelPanel.setWaitingResult(owner.owner.wheel, true);
    }
}
