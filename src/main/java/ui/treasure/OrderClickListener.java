/*
 * Click handler on a TreasureDetailPanel that requests 12010 info for the panel's treasure, using
 * the treasure's id and slot. It shows the loading indicator before sending. OrderResultCallback,
 * built with this listener so it can reach the panel, hides the indicator when the reply arrives
 * and opens a BaptizePanel on success.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import com.belleria.war2victory.activity.GameActivity;

import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.treasure.BaptizeInfoRequest;
import app.ui.util.SoundPlayer;

public class OrderClickListener implements OnClickListener {
    
    public final TreasureDetailPanel panel;
    
    public OrderClickListener(TreasureDetailPanel owner) {
        panel = owner;
    }
    
    @Override
    public void onClick(View v) 
    {
        SoundPlayer.play((byte) 0);
        
        GameActivity.GAME_ACT.showLoading();
        
        BaptizeInfoRequest cmd = (BaptizeInfoRequest) GameProtocolUtil.getInstance().createProtocol(
                12010);
        cmd.setParams(TreasureDetailPanel.getTreasure(panel).id, TreasureDetailPanel.getTreasure(panel).slot);
        CommandListener callback = new OrderResultCallback(OrderClickListener.this);
        // The callback is registered for cmd.commandId, the id of the request that was just
        // filled.
        GameProtocolUtil.getInstance().sendRequest(callback, new int[]{cmd.commandId});
    }
}
