/*
 * Uses a stockpile item on an officer as a chain of server requests, all answered in
 * onCmmandFinished. startUse stores the item id, shows loading and requests 8005. If the bag lacks
 * item 14, 11008 is sent at once with flag 0; otherwise a StockpileUseConfirmListener dialog asks
 * first. An 11008 result of 2 shows the server message with a StockpileUseClickListener, and a
 * result of 1 requests 11027 and 11002. The 11002 reply hides loading and closes the current
 * window. A resultCode of -1 at any step hides loading and shows the server message.
 */
package app.game.officer.click;

import android.view.View;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.item.ItemData;
import app.command.item.ItemBagData;
import app.command.officer.OfficerInfo;
import app.command.officer.UseStockpileItemCommand;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class StockpileItemHandler implements CommandListener {
	
	public long itemId;
	public DefenseRatioConfig itemBag;
	
	public StockpileItemHandler() {
		itemBag = (DefenseRatioConfig)GameProtocolUtil.getInstance().createProtocol(6);
	}
	
	/**
	 * Static accessor that both stockpile listeners use to resend the stored item id.
	 */
	public static long getItemId(StockpileItemHandler handler) {
		return handler.itemId;
	}
	
	public void startUse(long itemId) {
		this.itemId = itemId;
		
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{8005});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		final int resultCode = command.resultCode;
		if(resultCode == -1) {
			GameActivity.GAME_ACT.hidenLoading();
			MainUi.getInstance().animToast.show(command.resultMessage);
			return;
		}
		
		switch(command.commandId) {
		case 11002:
			GameActivity.GAME_ACT.hidenLoading();
			GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
			break;
			
		case 11008:
			final View.OnClickListener listener;
			final String message;
			switch(resultCode) {
			case 2:
				GameActivity.GAME_ACT.hidenLoading();
				message = ((UseStockpileItemCommand)command).resultMessage;
				listener = new StockpileUseClickListener(this);
				break;
				
			case 1:
				OfficerInfo officerInfo = (OfficerInfo)GameProtocolUtil.getInstance().createProtocol(11002);
				officerInfo.setOfficerId(itemId);
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{11027, 11002});
				return;
				
			default:
				GameActivity.GAME_ACT.hidenLoading();
				return;
			}
			
			DialogHelper.showSimpleMessage(message, listener);
			break;
			
		case 8005:
			// The lookup picks the path: without item 14 the item is used straight away, and with
			// it the user confirms a dialog showing that item's name and count.
			final ItemData item = ((ItemBagData)command).findItem(14L);
			if(item == null) {
				UseStockpileItemCommand useItemCommand = (UseStockpileItemCommand)GameProtocolUtil.getInstance().createProtocol(11008);
				useItemCommand.prepare(itemId, (byte)0);
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{11008});
				return;
			}
			
			GameActivity.GAME_ACT.hidenLoading();
			message = String.format(GameActivity.GAME_ACT.getString(R.string.operation_use_one_item), GameActivity.GAME_ACT.getString(R.string.S60007), item.name, item.count) + "\n" + GameActivity.GAME_ACT.getString(R.string.S10706);
			listener = new StockpileUseConfirmListener(this);
			
			DialogHelper.showSimpleMessage(message, listener);
			
		default:
			break;
		}
	}
}
