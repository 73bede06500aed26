/*
 * Runs once the baptize confirmation is accepted. It fills the request object for command 12011
 * with the panel's item id and the property type from its loaded BaptizeInfo, shows the loading
 * indicator, and sends the request with a BaptizeCallback as its listener.
 */
package ui.treasure;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.treasure.BaptizeRequest;
public class BaptizeConfirmClickListener
   implements View.OnClickListener
{
    public final BaptizeClickListener owner;

    public BaptizeConfirmClickListener(BaptizeClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        BaptizeRequest baptizeRequest = (BaptizeRequest)GameProtocolUtil.getInstance().createProtocol(12011);
        // The panel sits two owners up, through the BaptizeClickListener, and its info must
        // already be loaded, which the panel's constructor does.
        baptizeRequest.setParams(BaptizePanel.getItem(this.owner.owner).itemId, BaptizePanel.getInfo(this.owner.owner).propertyType);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(new BaptizeCallback(this), new int[] { baptizeRequest.commandId });
    }
}
