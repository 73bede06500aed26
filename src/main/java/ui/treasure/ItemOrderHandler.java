/*
 * Turns a finished command into feedback for the user and runs the paid shop purchase of an item.
 * The constructor keeps the reply's id and result code, casts the reply into the one typed field
 * that matches its id, and at once calls showResult, which picks a dialog or toast by id and
 * result. tryBuy checks the diamond balance, sends a 7001 buy request and lets CommandCallback
 * handle the reply with this handler's item and index.
 */
package ui.treasure;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.anim.RewardDialog;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.item.ArmyRequestCommand;
import app.command.item.ItemData;
import app.command.player.PlayerData;
import app.command.trade.ShopBuyCommand;
import app.command.treasure.RewardCodeRequest;
import app.command.treasure.TreasureExchangeRequest;
import app.command.treasure.TreasureRequest;
import app.army.data.OpenRequest;
import app.gear.action.GearActionTask;
import app.game.message.ResourceCost;
import app.game.message.UnitRecord;
import alert.AlertManager;
import app.share.coordinate.PayConfirmDialog;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;

public class ItemOrderHandler {
	
	public final Context context;
	public final int commandId;
	/**
	 * mode holds the reply's resultCode, which showResult branches on.
	 */
	public final int mode;
	public ItemData item;
	public int index;

	public TreasureExchangeRequest orderCmd;
	public TreasureRequest sellCmd;
	public RewardCodeRequest treasureCmd;
	public ArmyRequestCommand shopCmd;

	public ItemOrderHandler(Context context, BaseCommand cmd) {
		this.context = context;
		this.commandId = cmd.commandId;
		this.mode = cmd.resultCode;
		
		// Only the field that matches the id is set and the other three stay null. An id outside
		// these four leaves all four null, and showResult then does nothing.
		switch(commandId) {
		case 11032:
			orderCmd = (TreasureExchangeRequest) cmd;
			break;
		case 11031:
			sellCmd = (TreasureRequest) cmd;
			break;
		case 7003:
			treasureCmd = (RewardCodeRequest) cmd;
			break;
		case 8001:
			shopCmd = (ArmyRequestCommand) cmd;
			break;
		}
		
		// showResult runs inside this constructor, so under the four-argument constructor item and
		// index are still unset while it runs.
		showResult(context);
	}

	public ItemOrderHandler(Context context, BaseCommand cmd, ItemData item, int index) {
		this(context, cmd);
		this.item = item;
		this.index = index;
	}
	
	/**
	 * amount is only compared with the balance, while price and itemId go into the cost that is
	 * sent. With 50 diamonds and an amount of 80, the pay dialog opens and no request is sent; a
	 * balance of zero or less always opens it.
	 */
	public void tryBuy(int amount, int itemId, int price) {
    	ShopBuyCommand buyCmd = (ShopBuyCommand) GameProtocolUtil.getInstance().createProtocol(7001);

    	PlayerData player = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
    	int balance = player.diamonds;
    	if (balance <= 0 || balance < amount) {
    		GameActivity activity = GameActivity.GAME_ACT;
        	PayConfirmDialog openPayDialog = new PayConfirmDialog(activity);
        	AlertManager.show(activity, openPayDialog);
    		return;
    	}

    	ResourceCost resource = new ResourceCost(price, itemId, -1, 
    			(byte) 0, "");
    	buyCmd.setCost(resource);

    	// CommandCallback hides this loading indicator for any result other than 1; its result 1
    	// branch does not hide it.
    	GameActivity.GAME_ACT.showLoading();
    	CommandListener callback = new CommandCallback(itemId);
    	int commandIds[] = { 7001 };

    	GameProtocolUtil.getInstance().sendRequest(callback, commandIds);
    }
	
	/**
	 * Handles reply 7001. Result 1 runs GearActionTask with the outer item and index. Result -2
	 * shows the message with PayClickListener. Any other result shows a toast with resultMessage.
	 */
	class CommandCallback implements CommandListener {
		
		public final int itemId;
		
		public CommandCallback(int itemId) {
			this.itemId = itemId;
		}
		
		@Override
		public void onCmmandFinished(BaseCommand cmd) {
			if(cmd.commandId == 7001) {

				if (cmd.resultCode == 1) {
					OpenRequest request = new OpenRequest();
					request.record = new UnitRecord(item, index);
			        // The window is read when the reply arrives, so the gear action targets
			        // whichever window is current at that moment.
			        request.window = GameActivity.GAME_ACT.mGameWindowManager.getCurrentWindow();

					// call command to execute gear open action.
					new GearActionTask(request).execute();
				} else if(cmd.resultCode == -2){
					GameActivity.GAME_ACT.hidenLoading();
					DialogHelper.showSimpleMessage(cmd.resultMessage, new PayClickListener(this));
				}else{
					GameActivity.GAME_ACT.hidenLoading();
					MainUi.getInstance().animToast.show(cmd.resultMessage);
				}
			}
		}
	}
	
	/**
	 * Picks the feedback by command id and result code; ids not listed here show nothing.
	 */
	public final void showResult(Context context) {
		switch(commandId) {
		case 7003:
			// For 7003 only a result of 1 shows the rewards; any other result shows nothing.
			if(mode != 1) return;
			new RewardDialog(context, treasureCmd.rewards, (byte) 0).showDialog();
			break;
		case 8001:
			switch(mode) {
			case 1:
				GameActivity.GAME_ACT.hidenLoading();

				// A successful 8001 reply shows the reward dialog unless status is 1.
				if(shopCmd.status != 1) {
				    RewardDialog rewardDlg = new RewardDialog(context, shopCmd.rewardItems, (byte) 0); 
				    rewardDlg.showDialog();
				}
				break;
			case 2:
				// Result 2 with a positive unit price asks the player to buy more and shows the
				// total cost: unitPrice 20 and quantity 3 fill the template with 60 and the
				// currency name. Otherwise a fixed toast appears.
				if(shopCmd.unitPrice > 0) {
					String msg = context.getResources().getText(R.string.need_buy_item).toString();
					DialogHelper.showSimpleMessage(String.format(msg, shopCmd.unitPrice * shopCmd.quantity, 
							shopCmd.currencyName), new AdjustClickListener(ItemOrderHandler.this));
				} else {
					MainUi.getInstance().animToast.show(R.string.nv01s768);
				}
				break;
			default:
				break;
			}
			break;
		case 11032:
			// Either result shows the reply's resultMessage as a toast.
			if(mode == 1)
				MainUi.getInstance().animToast.show(orderCmd.resultMessage);
			else
				MainUi.getInstance().animToast.show(((BaseCommand)orderCmd).resultMessage);
			break;
		case 11031:
			// A failed 11031 reply shows the server's message, and a successful one shows the
			// fixed S10977 text.
			if(mode != 1) {
				MainUi.getInstance().animToast.show(sellCmd.resultMessage);
			} else {
				MainUi.getInstance().animToast.show(R.string.S10977);
			}
			break;
		}
		
	}
}
