/*
 * Listener for the dialog shown on an 11008 result of 2. It shows loading and resends 11008 with
 * the handler's stored item id and flag 1, so the reply returns to that StockpileItemHandler.
 */
package app.game.officer.click;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.officer.UseStockpileItemCommand;
import com.belleria.war2victory.activity.GameActivity;

public class StockpileUseClickListener implements View.OnClickListener {
	
	public final StockpileItemHandler owner;
	
	public StockpileUseClickListener(StockpileItemHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		GameActivity.GAME_ACT.showLoading();
		UseStockpileItemCommand command = (UseStockpileItemCommand)GameProtocolUtil.getInstance().createProtocol(11008);
		command.prepare(StockpileItemHandler.getItemId(owner), (byte)1);
		GameProtocolUtil.getInstance().sendRequest(owner, new int[]{11008});
	}
}
