/*
 * Handles the five-spin button. Taps are ignored while a batch is still pending. It then checks
 * that the owned cost items cover five spins and that enough spins remain, and if so asks the
 * panel to request five spins. Short but purchasable items lead to a confirmation message;
 * otherwise a toast is shown.
 */
package app.wheel;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.player.PlayerData;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;

public class WheelFiveClick implements View.OnClickListener {

    public final WheelPanel wheel;

    public WheelFiveClick(WheelPanel wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View view) {
        if (WheelPanel.getSpinsLeft(this.wheel) > 0) {
            return;
        }

        if (5 * WheelPanel.getWheelData(this.wheel).costCount > WheelPanel.getWheelData(this.wheel).ownedCount) {
            if (WheelPanel.getWheelData(this.wheel).costPerItem > 0) {
                // The shortage is the items needed for five spins minus those owned. For example,
                // costCount 2 and ownedCount 3 give 10 - 3 = 7, and the message gets 7 *
                // costPerItem, 7, the cost item and the player's diamonds from protocol 1005.
                int shortage = 5 * WheelPanel.getWheelData(this.wheel).costCount - WheelPanel.getWheelData(this.wheel).ownedCount;
                String message = String.format(WheelPanel.getActivity(this.wheel).getResources().getString(R.string.nv01s925), shortage * WheelPanel.getWheelData(this.wheel).costPerItem, shortage,
                        WheelPanel.getWheelData(this.wheel).costItem, ((PlayerData) GameProtocolUtil.getInstance().createProtocol(1005)).diamonds);
                DialogHelper.showSimpleMessage(message, new WheelFiveConfirmClick(this));
                return;
            }
            // A costPerItem of zero or less means the missing items can't be bought, so only a
            // toast is shown.
            MainUi.getInstance().animToast.show(R.string.nv01s917);
            return;
        }

        // A remainingSpins of -1 means no limit applies, the same value for which the panel hides
        // the remaining text.
        if (WheelPanel.getWheelData(this.wheel).remainingSpins < 5 && WheelPanel.getWheelData(this.wheel).remainingSpins != -1) {
            MainUi.getInstance().animToast.show(R.string.nv01s918);
            return;
        }

        this.wheel.requestSpin((byte) 5);
    }
}
