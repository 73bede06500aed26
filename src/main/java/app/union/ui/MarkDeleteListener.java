/*
 * Handles a tap on a mark's delete button by playing a sound, showing loading and sending a 5061
 * request for the mark's tile. Removing the mark from the list is left to the panel's reply
 * handler.
 */
package app.union.ui;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.map.Mark;
import app.command.map.MarkDeleteRequest;
import app.ui.util.SoundPlayer;

/**
 * 删除坐标按钮监听器
 *
 */
public class MarkDeleteListener implements View.OnClickListener {
	public final MarkListPanel.MarkListAdapter owner;
	public final Mark mark;
	
	public MarkDeleteListener(MarkListPanel.MarkListAdapter owner,Mark mark){
		this.owner = owner;
		this.mark = mark;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		//发送删除坐标命令
		MarkListPanel.getActivity(owner.panel).showLoading();
		MarkDeleteRequest req = (MarkDeleteRequest)GameProtocolUtil.getInstance().createProtocol(5061);
		req.setTile(mark.tileX, mark.tileY);
		// The panel is the reply listener, and it removes the mark locally only when the 5061
		// result code is 1.
		GameProtocolUtil.getInstance().sendRequest(owner.panel, new int[]{5061});
	}

}
