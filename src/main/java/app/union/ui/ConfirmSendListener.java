/*
 * Sends the items chosen in the send dialog to the panel's group once the player confirms.
 */
package app.union.ui;

import android.view.View;

import java.util.HashMap;

import app.command.GameProtocolUtil;
import app.command.union.SendItemsRequest;
import app.ui.util.SoundPlayer;

public class ConfirmSendListener implements View.OnClickListener{

	public final SendMarksListener owner;
	public final HashMap selected;
	
	public ConfirmSendListener(SendMarksListener owner,HashMap selected){
		this.owner = owner;
		this.selected = selected;
	}
	
	@Override
	public void onClick(View v) {
		//发送选中物品请求
		SoundPlayer.play((byte) 0);
		// Loading is shown first. The 5058 protocol object is then filled with the group id and
		// the selection, and the request goes out with the panel as the reply listener.
		owner.panel.activity.showLoading();
		((SendItemsRequest)GameProtocolUtil.getInstance().createProtocol(5058)).send(owner.panel.groupId,selected);
		GameProtocolUtil.getInstance().sendRequest(owner.panel, new int[]{5058});
	}
}
