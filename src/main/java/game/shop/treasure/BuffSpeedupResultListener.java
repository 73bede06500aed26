/*
 * Finishes a buy-then-use sequence begun by BuffSpeedupController.buyAndUse. A successful purchase
 * reply sends the batch 1005, 7007, 7004 and 8005 back to this listener, and the 8005 reply closes
 * the current window, hides loading and shows S109. buffId is fixed at construction and is the id
 * passed to requestItems.
 */
package game.shop.treasure;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.trade.ItemUseRequest;
import app.mainui.MainUi;

/**
 * 购买道具后使用道具的命令回调
 */
public class BuffSpeedupResultListener implements CommandListener {
	public final BuffSpeedupController controller;
	public final int buffId;

	public BuffSpeedupResultListener(BuffSpeedupController controller, int buffId) {
		this.controller = controller;
		this.buffId = buffId;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		final int commandId = command.commandId;
		if (commandId == 7008) {
			// The 7008 reply is the purchase. Only resultCode 1 continues to using the item with
			// 7004. Any other result hides loading and shows resultMessage as the message.
			if (command.resultCode == 1) {
				ItemUseRequest pkt = (ItemUseRequest) GameProtocolUtil
						.getInstance().createProtocol(7004);
				pkt.requestItems(buffId);
				// Loading stays up from buyAndUse until the 8005 reply; replies other than 7008
				// and 8005 are ignored.
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005, 7007, 7004, 8005});
			} else {
				GameActivity.GAME_ACT.hidenLoading();
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
		} else if (commandId == 8005) {
			GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
			GameActivity.GAME_ACT.hidenLoading();
			MainUi.getInstance().animToast.show(R.string.S109);
		}
	}
}
