/*
 * On click, shows the loading indicator and fills a SpeedUpCommand (16008) with the owner's
 * selectedTradeId and the byte 1. It then sends it, with the TradeListPage as the callback for the
 * reply.
 */
package app.ui.bourse;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.trade.SpeedUpCommand;
public class RefreshClickListener implements View.OnClickListener {
	public final TradeListPage owner;
	
	public RefreshClickListener(TradeListPage owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		GameActivity.GAME_ACT.showLoading();
		SpeedUpCommand pk = (SpeedUpCommand) GameProtocolUtil.getInstance().createProtocol(
				16008);
		pk.setParams(this.owner.selectedTradeId, (byte)1);
		GameProtocolUtil.getInstance().sendRequest(this.owner, new int[] { 16008 });
	}

}
