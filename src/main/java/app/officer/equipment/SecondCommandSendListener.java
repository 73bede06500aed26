/*
 * Follows the same flow as CommandSendListener, but with protocol 11049 and an EquipListData
 * object. It plays a sound, shows loading, sets the target to the page's officer id, and sends the
 * request with the page as listener.
 */
package app.officer.equipment;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;
import app.command.officer.EquipListData;
public class SecondCommandSendListener implements View.OnClickListener {

	public final OfficerEquipmentPage owner;
	public SecondCommandSendListener(OfficerEquipmentPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		GameActivity.GAME_ACT.showLoading();

		EquipListData data = (EquipListData) GameProtocolUtil
		    .getInstance().createProtocol(
		    		11049);

        data.targetId=owner.detail.id;
		GameProtocolUtil.getInstance().sendRequest(owner,
				new int[] { 11049 });
	}

}
