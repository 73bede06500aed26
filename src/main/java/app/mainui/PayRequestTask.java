/*
 * Runnable that sets ClaimResult.pending before sending command 1035, so the flag is already set
 * when the MainUi listener gets the reply.
 */
package app.mainui;

import app.command.GameProtocolUtil;
import app.command.trade.ClaimResult;

public class PayRequestTask implements Runnable {
    public final MainUi owner;

    public PayRequestTask(MainUi owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ClaimResult.pending = true;
        GameProtocolUtil.getInstance().sendRequest(this.owner, new int[]{1035});
    }

}
