/*
 * Click handler that shows the loading indicator, sets the order state of the GoldRecallOrder for
 * protocol 19003 to 1, and then sends request 19003 with the owning ExpeditionPanel as the
 * receiver.
 */
package app.ui.expedition;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.expedition.GoldRecallOrder;

public class ConfirmGemListener implements View.OnClickListener {

	public final ExpeditionPanel owner;

	public ConfirmGemListener(ExpeditionPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		GameActivity.GAME_ACT.showLoading();
		GoldRecallOrder com = (GoldRecallOrder) GameProtocolUtil.getInstance()
				.createProtocol(19003);
		com.order.state = 1;
		GameProtocolUtil.getInstance().sendRequest(owner, new int[] { 19003 });
	}
}
