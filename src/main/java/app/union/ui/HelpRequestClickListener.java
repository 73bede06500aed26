/*
 * Handler for the apply button of PermissionPanel. It takes the start time from the
 * TargetPlayerInfo of protocol 24002 and uses the selected list position plus one as the kind. It
 * then runs a DismissTroopTask with those values.
 */
package app.union.ui;

import android.view.View;

import app.ui.util.SoundPlayer;
import app.command.GameProtocolUtil;
import app.command.player.TargetPlayerInfo;
import app.city.rule.model.TimedEvent;
import app.city.rule.task.DismissTroopTask;

public class HelpRequestClickListener implements View.OnClickListener {

	private final PermissionPanel parentPanel;

	public HelpRequestClickListener(PermissionPanel parentPanel) {
		this.parentPanel = parentPanel;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		TargetPlayerInfo state = ((TargetPlayerInfo) GameProtocolUtil.getInstance()
				.createProtocol(24002));
		TimedEvent messageData = new TimedEvent();
		messageData.time = state.startTime;
		// Positions 0 to 3 become kinds 1 to 4. If no row has been selected, level is still 0, so
		// the kind is 1.
		messageData.kind = (byte) (PermissionPanel.getLevel(this.parentPanel) + 1);
		new DismissTroopTask(messageData).execute();
	}
}
