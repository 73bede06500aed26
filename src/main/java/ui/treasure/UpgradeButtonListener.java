package ui.treasure;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.treasure.MedalUpgradeRequest;
import app.ui.util.SoundPlayer;

/**
 * Sends the medal upgrade request for the panel's current item.
 */
public class UpgradeButtonListener implements View.OnClickListener {

    public final TreasureDetailPanel panel;

    public UpgradeButtonListener(TreasureDetailPanel treasuredetailpanel) {
        panel = treasuredetailpanel;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        // Loading is shown before sending; MedalUpdateCallback hides it when command 12007
        // finishes.
        GameActivity.GAME_ACT.showLoading();
        MedalUpgradeRequest medalupgraderequest = (MedalUpgradeRequest) GameProtocolUtil.getInstance().createProtocol(12007);
        medalupgraderequest.setItemId(TreasureDetailPanel.getTreasure(panel).itemId);
        MedalUpdateCallback medalupdatecallback = new MedalUpdateCallback(this);
        // send takes an array of command ids; here it holds only the upgrade request's id.
        int ai[] = new int[1];
        int j = medalupgraderequest.commandId;
        ai[0] = j;
        GameProtocolUtil.getInstance().sendRequest(medalupdatecallback, ai);
    }
}
