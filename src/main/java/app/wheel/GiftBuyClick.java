/*
 * Buy-button listener for one gift-card offer. It writes the offer's product id into the 1037
 * protocol object and sends request 1037, and GiftCallback handles the reply.
 */
package app.wheel;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.trade.PayResponse;
import app.command.trade.PurchaseInfo;
import app.ui.util.SoundPlayer;

public class GiftBuyClick implements View.OnClickListener {
    public final GiftDialog dialog;
    public final PurchaseInfo item;

    public GiftBuyClick(GiftDialog dialog, PurchaseInfo item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        PayResponse response = (PayResponse)GameProtocolUtil.getInstance()
                .createProtocol(1037);
        // The product id is written before sendRequest, so it is already in place when the 1037
        // request goes out.
        response.setProductId(item.productId);
        GameProtocolUtil.getInstance().sendRequest(new GiftCallback(this), new int[] {
                1037
        });
    }
}
