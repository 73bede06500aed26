/*
 * Sends the recycle once the priced confirmation is accepted. The item type of the
 * StockpileRecyclePanel decides the path. Both protocol paths show the loading indicator and hand
 * the reply to a result listener. Any other type builds an ItemUseParams, stores it with the item
 * and the panel in a new ActionProcess on the panel, and lets the panel pass that to message
 * handler 17.
 */
package ui.treasure;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.treasure.RecycleListRequest;
import app.command.treasure.TreasureRecycleRequest;
import app.army.data.ActionProcess;
import app.army.data.PacketFactory;
import app.game.message.ItemUseParams;

public class RecycleClickListener
   implements View.OnClickListener
{
    /**
     * Used only to reach the panel as owner.owner.
     */
    public final RecycleConfirmClickListener owner;

    public RecycleClickListener(RecycleConfirmClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Type 9 goes through command 12006 with BaptizeResultListener, and type 6 through 12045
        // with RecycleResultListener. Both pass the count chosen on the seek bar and the item's treasureId.
        if (StockpileRecyclePanel.getItem(this.owner.owner).type == 9)
        {
            RecycleListRequest recycleRequest = (RecycleListRequest)GameProtocolUtil.getInstance().createProtocol(12006);
            // selectedAmount starts at 1 and is 0 when the item count is below 1, since the panel
            // sets it that way when its content view is built.
            recycleRequest.setRecycle((int)StockpileRecyclePanel.getSelectedAmount(this.owner.owner), StockpileRecyclePanel.getItem(this.owner.owner).treasureId);
            GameActivity.GAME_ACT.showLoading();
            // showLoading comes before the send; BaptizeResultListener hides it either on failure
            // or once the bag reply arrives.
            GameProtocolUtil.getInstance().sendRequest(new BaptizeResultListener(this), new int[] { recycleRequest.commandId });
        }
        else if (StockpileRecyclePanel.getItem(this.owner.owner).type == 6)
        {
            TreasureRecycleRequest treasureRecycleRequest = (TreasureRecycleRequest)GameProtocolUtil.getInstance().createProtocol(12045);
            treasureRecycleRequest.setRecycle((int)StockpileRecyclePanel.getSelectedAmount(this.owner.owner), StockpileRecyclePanel.getItem(this.owner.owner).treasureId);
            GameActivity.GAME_ACT.showLoading();
            // Loading stays visible until RecycleResultListener gets a failed 12045 reply or the
            // 12001 reply.
            GameProtocolUtil.getInstance().sendRequest(new RecycleResultListener(this), new int[] { treasureRecycleRequest.commandId });
        }
        else
        {
            // Other item types are recycled through action handler 17
            String treasureFlag;
            ItemUseParams event;
            if (StockpileRecyclePanel.getItem(this.owner.owner).type == 6)
                treasureFlag = "true";
            else
                treasureFlag = "false";
            // The amount sent is the current selectedAmount, cast from long to int.
            event = new ItemUseParams(StockpileRecyclePanel.getItem(this.owner.owner).gearId, (int)StockpileRecyclePanel.getSelectedAmount(this.owner.owner), treasureFlag);
            // A fresh ActionProcess replaces any earlier one, and its event, item and target are
            // all set before handleAction reads it.
            StockpileRecyclePanel.setActionTarget(this.owner.owner, new ActionProcess());
            StockpileRecyclePanel.getActionTarget(this.owner.owner).event = event;
            StockpileRecyclePanel.getActionTarget(this.owner.owner).item = StockpileRecyclePanel.getItem(this.owner.owner);
            StockpileRecyclePanel.getActionTarget(this.owner.owner).target = this.owner.owner;
            // The panel forwards the ActionProcess only if handler 17 is an ItemAction; for any
            // other handler nothing is sent.
            this.owner.owner.handleAction(PacketFactory.getInstance().getHandler(17));
        }
    }
}
