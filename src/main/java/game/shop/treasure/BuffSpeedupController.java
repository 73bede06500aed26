/*
 * Opens the treasure shop list over a given panel once a batch of requests has answered. start or
 * startWithPanel stores the parent panel, shows loading and sends 6, 1005, 8020 and 7009; the 7009
 * reply shows a ShopTreasureList wrapping that panel and hides loading. buyAndUse sends purchase
 * 7008 for an item and hands its reply to a BuffSpeedupResultListener, which then uses the item.
 */
package game.shop.treasure;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.trade.ItemBuyRequest;
import app.command.item.ItemInfo;
import app.ui.window.BaseWindow;

/**
 * buff加速时候 若用户没有buff相应的道具时 自动购买一个道具并使用
 */
public class BuffSpeedupController implements CommandListener {
	/**
	 * Null when started through start(); passed unchanged to the ShopTreasureList.
	 */
	public BaseWindow panel;

	public BuffSpeedupController() {
	}

	public BaseWindow wrapPanel(BaseWindow panel) {
		return new ShopTreasureList(panel);
	}

	public void registerCommands() {
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{6, 1005, 8020, 7009});
    }

    public void buyAndUse(int buffId, ItemInfo buffItem, int amount) {
    	GameActivity.GAME_ACT.showLoading();
        ItemBuyRequest request = (ItemBuyRequest) GameProtocolUtil.getInstance().createProtocol(7008);
        request.buy(buffItem.getId(), buffItem.getCount(),amount);
        // Replies go to a new BuffSpeedupResultListener carrying buffId, not to this controller.
        GameProtocolUtil.getInstance().sendRequest(new BuffSpeedupResultListener(this, buffId), new int[]{7008});
    }

    public void start() {
        this.startWithPanel(null);
    }

    public void startWithPanel(BaseWindow panel) {
        this.panel = panel;
        GameActivity.GAME_ACT.showLoading();
        registerCommands();
    }

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 7009:
			// Only 7009 is acted on; other replies from registerCommands fall through to default.
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(wrapPanel(panel));
			GameActivity.GAME_ACT.hidenLoading();
			break;

		default:
			break;
		}
    }
}
