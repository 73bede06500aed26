/*
 * Runnable that sends command 10006 and hands the reply to a new LegionListCallback.
 */
package app.mainui;

import app.command.GameProtocolUtil;

public class LegionListRequestTask implements Runnable {

    public final MainUi owner;

    public LegionListRequestTask(MainUi owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GameProtocolUtil.getInstance().sendRequest(new LegionListCallback(this), new int[]{10006});
    }
}
