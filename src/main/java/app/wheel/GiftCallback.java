/*
 * Handles the reply to purchase request 1037. On result code 1 it closes the gift window and
 * passes the offer, with the server's order id, to the pay manager's delayed attach. Any other
 * code shows the server message as a toast.
 */
package app.wheel;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.trade.PayResponse;
import app.mainui.MainUi;

public class GiftCallback implements CommandListener {
    public final GiftBuyClick owner;

    public GiftCallback(GiftBuyClick host) {
        this.owner = host;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        if (command.resultCode == 1) {
            PayResponse response = (PayResponse) command;
            GiftDialog.getFrame(owner.dialog).closeCurrentWindow();
            GiftDialog.getActivity(owner.dialog).mPayManager.attachWithDelay(owner.item, response.orderId);
        } else {
            MainUi.getInstance().animToast.show(command.resultMessage);
        }
    }
}
