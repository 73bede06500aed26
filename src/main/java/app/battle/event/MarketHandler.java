/*
 * Handles a pending buff purchase (message type 14) by checking the player's stock against the
 * order's total. It then either sends a shop purchase (7001) together with 8005, or opens a
 * payment confirmation dialog. onCmmandFinished applies the 7001 result to the player data and the
 * order's panel. On 8005 it hides the loading indicator and passes the purchase result code and
 * the order to BuffUseHandler.
 */
package app.battle.event;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.army.data.Message;
import app.army.data.MessageSender;
import app.army.data.PendingBuffOrder;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.trade.ShopBuyCommand;
import app.command.player.PlayerData;
import app.command.item.TroopResponse;
import app.share.coordinate.PayConfirmDialog;
import game.shop.treasure.BuffUseHandler;

public class MarketHandler implements CommandListener, MessageSender, EventHandler {
    public final String tag = "MarketEvent";
    public PlayerData config;
    public PendingBuffOrder market;
    public TroopResponse player;

    public MarketHandler() {
        // Player data (1005) is fetched once here, and send compares its stock against each order.
        this.config = (PlayerData)GameProtocolUtil.getInstance().createProtocol(1005);
        this.player = (TroopResponse)GameProtocolUtil.getInstance().createProtocol(8019);
    }

    @Override
    public void send(Message message) {
        if (message.getType() == 14) {
            this.market = (PendingBuffOrder)message;
            ShopBuyCommand request = (ShopBuyCommand)GameProtocolUtil.getInstance().createProtocol(7001);
            // Buy only when the stock covers the whole order; otherwise offer payment.
            if (this.config.stock > 0 && this.config.stock >= this.market.info.price * this.market.cost.wood) {
                request.setCost(this.market.cost);
                GameActivity.GAME_ACT.showLoading();
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{7001, 8005});
            } else {
                AlertManager.show(GameActivity.GAME_ACT, new PayConfirmDialog(GameActivity.GAME_ACT));
            }
        }

    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        int commandId = command.commandId;
        switch(commandId) {
            case 7001:
                ShopBuyCommand response = (ShopBuyCommand)command;
                // On success the returned stock is written into the player data before the order's
                // panel refreshes.
                if (response.resultCode == 1) {
                    ((PlayerData)GameProtocolUtil.getInstance().createProtocol(1005)).stock = response.stock;
                    this.market.panel.onRefresh();
                }
                break;
            case 8005:
                // The loading indicator shown in send is hidden only here, once 8005 completes.
                GameActivity.GAME_ACT.hidenLoading();
                ShopBuyCommand buyResponse = (ShopBuyCommand)GameProtocolUtil.getInstance().createProtocol(7001);
                BuffUseHandler handler = new BuffUseHandler(GameActivity.GAME_ACT, buyResponse.resultCode, this.market);
                handler.handleState();
        }

    }
}
