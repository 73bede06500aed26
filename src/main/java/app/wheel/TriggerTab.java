/*
 * Tab window with one TriggerDialog page per offer in the 1035 ClaimResult protocol object. All
 * pages share one ObserverDispatcher, which onHide unregisters.
 */
package app.wheel;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.trade.ClaimResult;
import app.command.trade.PurchaseInfo;
import app.invite.ObserverDispatcher;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

public class TriggerTab extends TabWindow {

    public ObserverDispatcher panel;

    public TriggerTab(BaseWindow controller) {
        super(controller, true);
        setTitleResource(R.string.nv01s856);
        panel = new ObserverDispatcher();

        ClaimResult triggers = (ClaimResult) GameProtocolUtil
                .getInstance().createProtocol(1035);

        if (triggers.count > 0) {
            for (int index = 0; index < triggers.count; index++) {
                // Offers are taken by position from the map's values, so page order follows the
                // map's iteration order. count must not exceed the map's size, or the array index
                // goes out of range.
                PurchaseInfo trigger = (PurchaseInfo) triggers.gifts.values().toArray()[index];
                addPage(new TriggerDialog(GameActivity.GAME_ACT, trigger, panel));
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
