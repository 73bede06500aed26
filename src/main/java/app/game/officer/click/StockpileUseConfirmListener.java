/*
 * Confirm listener for the bag-check dialog. It resends 11008 with the stored item id and flag 1
 * to the StockpileItemHandler, and unlike StockpileUseClickListener it does not show loading
 * first.
 */
package app.game.officer.click;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.officer.UseStockpileItemCommand;
public class StockpileUseConfirmListener implements View.OnClickListener {
	
	public final StockpileItemHandler owner;
	
	public StockpileUseConfirmListener(StockpileItemHandler own) {
		owner = own;
	}
	
	@Override
	public void onClick(View v) {
		UseStockpileItemCommand command = (UseStockpileItemCommand)GameProtocolUtil.getInstance().createProtocol(11008);
		command.prepare(StockpileItemHandler.getItemId(owner), (byte)1);
		GameProtocolUtil.getInstance().sendRequest(owner, new int[]{11008});
	}
}
