/*
 * Tab window with one GiftDialog page per gift card in the 1036 purchase-list protocol object. All
 * pages share a single ObserverDispatcher, which onHide unregisters.
 */
package app.wheel;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.trade.GiftCard;
import app.command.trade.PurchaseListResult;
import app.invite.ObserverDispatcher;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

import java.util.Map;

public class GiftTab extends TabWindow {
    public ObserverDispatcher panel;

    public GiftTab(BaseWindow controller) {
        super(controller, true);
        setTitleResource(R.string.nv01s852);
        panel = new ObserverDispatcher();

        PurchaseListResult result = (PurchaseListResult) GameProtocolUtil.getInstance()
                .createProtocol(1036);
        if (result.count > 0) {
            // Pages are added in the map's iteration order. A count of zero or less leaves the tab
            // without pages.
            for (Map.Entry<Integer, GiftCard> card : result.cards.entrySet()) {
                GiftCard giftCard = card.getValue();
                addPage(new GiftDialog(GameActivity.GAME_ACT, giftCard, panel));
            }
        }
    }

    @Override
    public void onHide() {
        if (panel != null) {
            panel.unregister();
        }
    }
}
