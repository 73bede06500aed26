/*
 * Starts a purchase for a card row's product when the row's buy button is tapped. It builds an
 * ItemInfo from the product and passes it to the payment singleton. It then sets the refresh flag
 * to true only when the product's cardType is monthCard.
 */
package app.baidu.splash;

import android.view.View;

import app.baidu.pay.BaiduPayment;
import app.game.message.ItemInfo;
import app.model2.CardProduct;

public class BuyCardClickListener implements View.OnClickListener {
    public final CardProduct item;
    public final MonthCardFragment.CardViewHolder holder;

    public BuyCardClickListener(MonthCardFragment.CardViewHolder h, CardProduct i) {
        super();
        holder = h;
        item = i;
    }

    @Override
    public void onClick(View v) {
        // The price is scaled by 100 and truncated to an int, so a price of 6.0 is passed as 600.
        ItemInfo itemInfo =
            new ItemInfo(item.name,
                         item.icon,
                         item.productId,
                         (int)(item.price * 100),
                         item.itemId
                         );

        BaiduPayment.getInstance().doPayment(itemInfo, -1);
        BaiduPayment.getInstance().setRefresh1015("monthCard".equals(item.cardType) ? true : false);
    }
}
