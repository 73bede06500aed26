/*
 * Handles the submit button of a BusinessBuyPage. It plays a click sound, packs the slider amount
 * into MarketTradeParams and executes a buy handler when businessType is 1, or a sell handler for
 * any other value.
 */
package app.ui.bourse;

import android.view.View;

import app.game.march.model.MarketTradeParams;
import app.game.march.request.MarketBuyHandler;
import app.game.march.request.MarketSellHandler;
import app.ui.util.SoundPlayer;

public class BusinessBuyClickListener implements View.OnClickListener {
    private final BusinessBuyPage trade;

    public BusinessBuyClickListener(BusinessBuyPage trade) {
        this.trade = trade;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        final MarketTradeParams params = new MarketTradeParams();
        // The page itself travels with the params as their owner.
        params.owner = trade;
        // The amount goes into a different MarketTradeParams field per resource and is cast to int. An
        // unknown resType returns without sending anything.
        switch (trade.resType) {
            case 0:
                // The amount is stored as a long, but SeekBarListener writes it from an int cast,
                // so this narrowing keeps the value.
                params.posX = (int) trade.amount;
                break;
            case 1:
                params.posY = (int) trade.amount;
                break;
            case 2:
                params.unitType = (int) trade.amount;
                break;
            case 3:
                params.count = (int) trade.amount;
                break;
            default:
                return;
        }

        // Any businessType other than 1 takes the sell path, including 0.
        if (trade.businessType == 1) { // 购买
            MarketBuyHandler m = new MarketBuyHandler(params);
            m.execute();
        } else { // 出售
            MarketSellHandler s = new MarketSellHandler(params);
            s.execute();
        }
    }
}
