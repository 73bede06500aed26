/*
 * Click handler for one ArmyEntry row that sends that army toward the panel's roster target. On a
 * tile of type 7 it shows loading, sends a collect request for protocol 15008 with the tile id,
 * and leaves the move to MarkPacketCallback. On any other tile it starts the MoveArmyTask at once.
 */
package app.map.creep;

import android.view.View;

import app.army.data.ArmyArgs;
import app.command.GameProtocolUtil;
import app.command.map.ArmyEntry;
import app.command.map.CollectCommand;
import app.task.queue.action.MoveArmyTask;
import app.ui.util.SoundPlayer;

public class MarkSendClickListener implements View.OnClickListener {
	public final MapTileInfoWindow.ArmyListAdapter panelCallback;
	public final ArmyEntry markData;

	public MarkSendClickListener(MapTileInfoWindow.ArmyListAdapter panelListener, ArmyEntry armyEntry) {
		this.panelCallback = panelListener;
		this.markData = armyEntry;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 1);

		// tile type 7 is collected first, then the army is sent
		if (this.panelCallback.panel.getFieldTile().tileType == 7) {
			this.panelCallback.panel.getGameActivity().showLoading();

			CollectCommand collectCommand = (CollectCommand) GameProtocolUtil.getInstance().createProtocol(
					15008);
			// setLimit receives the tile id of the panel's current field tile.
			collectCommand.setLimit(this.panelCallback.panel.getFieldTile().tileId);

			GameProtocolUtil.getInstance().sendRequest(new MarkPacketCallback(this),
					new int[] { 15008 });
		} else {
			// type 94, mode 1, the entry's army id, the panel as parent and the roster's targetX
			// and targetY as destination; MarkPacketCallback builds the same arguments, so a
			// change here must be mirrored there.
			ArmyArgs data = new ArmyArgs();
			data.type = 94;
			data.armyId = this.markData.armyId;
			data.parent = this.panelCallback.panel;
			data.targetX = this.panelCallback.panel.getArmyRoster().targetX;
			data.targetY = this.panelCallback.panel.getArmyRoster().targetY;
			data.mode = 1;
			new MoveArmyTask(data, false).execute();
		}
	}
}
