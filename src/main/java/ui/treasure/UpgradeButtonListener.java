/*
 * On click, sends the medal upgrade request for the detail panel's item. It shows the loading
 * indicator, gets the 12007 request object from GameProtocolUtil, sets the item id, and sends it
 * with a MedalUpdateCallback that hides the indicator and presents the result. setItemId has to
 * run before sendRequest.
 */
package ui.treasure;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.treasure.MedalUpgradeRequest;
import app.ui.util.SoundPlayer;

public class UpgradeButtonListener implements View.OnClickListener {

    public final TreasureDetailPanel panel;

    public UpgradeButtonListener(TreasureDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.showLoading();
        MedalUpgradeRequest request = (MedalUpgradeRequest) GameProtocolUtil.getInstance().createProtocol(12007);
        request.setItemId(TreasureDetailPanel.getTreasure(panel).itemId);
        MedalUpdateCallback callback = new MedalUpdateCallback(this);
        GameProtocolUtil.getInstance().sendRequest(callback, new int[] { request.commandId });
    }
}
