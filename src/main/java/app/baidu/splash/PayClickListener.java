/*
 * Buy handler inside the reward popup. It dismisses the current alert first, then builds an
 * ItemInfo with the price multiplied by 100 and truncated, and starts payment through the payment
 * singleton. Unlike the row's buy button, it does not set the refresh flag.
 */
package app.baidu.splash;

import android.view.View;

import alert.AlertManager;
import app.baidu.pay.BaiduPayment;
import app.game.message.ItemInfo;
import app.model2.CardProduct;

public class PayClickListener implements View.OnClickListener {
    public final MonthCardPopup popup;
    public final CardProduct item;

    public PayClickListener(MonthCardPopup p, CardProduct i) {
        popup = p;
        item = i;
    }

    @Override
    public void onClick(View v) {
        AlertManager.dismiss();

        ItemInfo itemInfo =
            new ItemInfo(item.name,
                         item.icon,
                         item.productId,
                         (int)(item.price * 100),
                         item.itemId
                         );

        BaiduPayment.getInstance().doPayment(itemInfo, -1);
    }
}
