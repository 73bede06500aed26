/*
 * Turns the chosen quantity into a purchase order: it builds a ResourceCost from the chest item id
 * and panel.minCount, stores a new PendingBuffOrder on the panel and has the panel visit the
 * handler returned for 12.
 */
package game.shop.treasure;

import android.view.View;

import app.army.data.PacketFactory;
import app.army.data.PendingBuffOrder;
import app.game.message.ResourceCost;
import app.ui.util.SoundPlayer;

/**
 * 确定购买点击监听
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final ChestBuyPage panel;
	/** 确定购买*/
    public ConfirmClickListener(ChestBuyPage panel) {
        this.panel = panel;
    }
    
    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        ResourceCost cost = new ResourceCost(panel.chestItem.itemId,
                (int) panel.minCount, -1, (byte) 0,"");
        panel.chestData = new PendingBuffOrder();
        PendingBuffOrder order = panel.chestData;
        order.cost = cost;
        order.panel = panel;
        order.info = panel.chestItem;
        panel.visit(PacketFactory.getInstance().getHandler(12));
    }
}
