/*
 * Click handler that submits the panel's expedition. For expeditionType 6, it saves the carry data
 * and sends it through the GemRecallOrder for 19012. Any other type saves the command data and
 * sends it through the GoldRecallOrder for 19003. In both branches the loading indicator is shown
 * first and the owning panel is passed as the receiver.
 */
package app.ui.expedition;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.expedition.GemRecallOrder;
import app.command.expedition.GoldRecallOrder;
import app.ui.util.SoundPlayer;

public class SendTroopsListener implements View.OnClickListener {

	public final ExpeditionPanel owner;

	public SendTroopsListener(ExpeditionPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		if (owner.expeditionType == 6) {
			GameActivity.GAME_ACT.showLoading();
			owner.saveCarryData();
			GemRecallOrder com = (GemRecallOrder) GameProtocolUtil.getInstance()
					.createProtocol(19012);
			// State is set to 0 after saving and before sending, so the sent data carries 0.
			owner.carryData.state = 0;
			com.send(owner.carryData);
			GameProtocolUtil.getInstance().sendRequest(owner, new int[] { 19012 }); 
		} else {
			GameActivity.GAME_ACT.showLoading();
			owner.saveCommandData();
			GoldRecallOrder com = (GoldRecallOrder) GameProtocolUtil.getInstance()
					.createProtocol(19003);
			owner.commandData.state = 0;
			com.send(owner.commandData);
			GameProtocolUtil.getInstance().sendRequest(owner, new int[] { 19003 }); 
		}

	}

}
