/*
 * Handles the single-spin button with the same checks as the five-spin handler, for one spin. Taps
 * are ignored while spins are pending. Missing cost items lead to a purchase message or a toast,
 * and an exhausted limit leads to a toast. Otherwise one spin is requested.
 */
package app.wheel;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.player.PlayerData;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;

public class WheelOnceClick implements View.OnClickListener {

    public final WheelPanel wheel;

    public WheelOnceClick(WheelPanel wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View view) {
        if (WheelPanel.getSpinsLeft(this.wheel) > 0) {
            return;
        }

        if (WheelPanel.getWheelData(this.wheel).costCount > WheelPanel.getWheelData(this.wheel).ownedCount) {
            if (WheelPanel.getWheelData(this.wheel).costPerItem > 0) {
                // For example, costCount 3 and ownedCount 1 give a shortage of 2, so the message
                // shows 2 * costPerItem, 2, the cost item and the current diamonds.
                int shortage = WheelPanel.getWheelData(this.wheel).costCount - WheelPanel.getWheelData(this.wheel).ownedCount;
                String message = String.format(WheelPanel.getActivity(this.wheel).getResources().getString(R.string.nv01s925), shortage * WheelPanel.getWheelData(this.wheel).costPerItem, shortage,
                        WheelPanel.getWheelData(this.wheel).costItem, ((PlayerData) GameProtocolUtil.getInstance().createProtocol(1005)).diamonds);
                DialogHelper.showSimpleMessage(message, new ConfirmClick(this));
                return;
            }

            MainUi.getInstance().animToast.show(R.string.nv01s917);
            return;
        }

        // A value of -1 marks an unlimited count, so the check only applies to real counts.
        if (WheelPanel.getWheelData(this.wheel).remainingSpins < 1 && WheelPanel.getWheelData(this.wheel).remainingSpins != -1) {
            MainUi.getInstance().animToast.show(R.string.nv01s918);
            return;
        }

        this.wheel.requestSpin((byte) 1);
    }
}
