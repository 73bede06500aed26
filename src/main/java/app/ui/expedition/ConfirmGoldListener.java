/*
 * Click handler that shows the loading indicator, sets the order state of the GemRecallOrder for
 * protocol 19012 to 1, and then sends request 19012 with the owning ExpeditionPanel as the
 * receiver.
 */
package app.ui.expedition;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.expedition.GemRecallOrder;

public class ConfirmGoldListener implements View.OnClickListener {

	public final ExpeditionPanel owner;

	public ConfirmGoldListener(ExpeditionPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		GameActivity.GAME_ACT.showLoading();
		GemRecallOrder com = (GemRecallOrder) GameProtocolUtil.getInstance()
				.createProtocol(19012);
		com.order.state = 1;
		GameProtocolUtil.getInstance().sendRequest(owner, new int[] { 19012 });
	}
}
