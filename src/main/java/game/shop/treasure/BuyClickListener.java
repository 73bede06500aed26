/*
 * Handles the buy button of LimitBuyPage: it plays a click sound, then asks the data source to buy
 * and use the page's item with the page's index and selected count.
 */
package game.shop.treasure;

import android.view.View;

import app.service.ServiceLocator;
import app.ui.util.SoundPlayer;

public class BuyClickListener implements View.OnClickListener {

    public final LimitBuyPage page;

    public BuyClickListener(LimitBuyPage page) {
        this.page = page;
    }


    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        ServiceLocator.getInstance().getDataSource().buyAndUse(LimitBuyPage.getIndex(page), LimitBuyPage.getItem(page), LimitBuyPage.getCount(page));
    }

}
