/*
 * Handles a click on an equipment icon slot. A locked slot only shows a toast. An unlocked slot
 * shows loading and sends an equipment query for this listener's reply type and the page's officer
 * id. The reply goes to a CommandFinishedCallback that holds this listener, and that callback
 * reads owner and replyType back from it to build the list page.
 */
package app.officer.equipment;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import app.command.officer.EquipmentData;
public class ReplyClickListener implements View.OnClickListener {

	public final OfficerEquipmentPage.EquipmentIconSlot parent;
	public final OfficerEquipmentPage owner;
	public final int replyType;
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		if (!parent.locked) {
			GameActivity.GAME_ACT.showLoading();
			EquipmentData equipData = (EquipmentData) GameProtocolUtil
					.getInstance().createProtocol(11044);
			equipData.setQuery(replyType, owner.detail.id, 1);
			equipData.searchName = "";
			GameProtocolUtil.getInstance().sendRequest(new CommandFinishedCallback(this),
					new int[] { 11044 });
		}else{
			MainUi.getInstance().animToast.show(R.string.nv01s252);
		}
	}
	public ReplyClickListener(OfficerEquipmentPage.EquipmentIconSlot parent, OfficerEquipmentPage owner, int replyType) {
		this.parent = parent;
		this.owner = owner;
		this.replyType = replyType;
	}

}
