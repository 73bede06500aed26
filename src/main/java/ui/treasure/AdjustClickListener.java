/*
 * Click handler that requests a purchase through the order handler, passing the total as unit
 * price times quantity, e.g. 30 × 4 = 120, along with the quantity and the item id.
 */
package ui.treasure;

import android.view.View;

public class AdjustClickListener implements View.OnClickListener {

    public final ItemOrderHandler order;

    public AdjustClickListener(ItemOrderHandler carryOut) {
        order = carryOut;
    }

    @Override
    public void onClick(View v) {
        order.tryBuy(order.shopCmd.unitPrice * order.shopCmd.quantity,
                order.shopCmd.quantity, (int) order.shopCmd.itemId);
    }

}
