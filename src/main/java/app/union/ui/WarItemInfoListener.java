/*
 * Plays a sound and runs a new SendIdCommand carrying the rank entry's id when the view is tapped.
 */
package app.union.ui;

import android.view.View;

import app.city.rule.task.SendIdCommand;
import app.command.union.TorvaNorRankEntry;
import app.ui.util.SoundPlayer;

public class WarItemInfoListener implements View.OnClickListener {
	public final LieutenantPanel.Owner owner;
	public final TorvaNorRankEntry warItem;

	public WarItemInfoListener(LieutenantPanel.Owner owner,TorvaNorRankEntry armyRank) {
		this.owner = owner;
		this.warItem = armyRank;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		SendIdCommand idCommand = new SendIdCommand(warItem.id);
		idCommand.execute();
	}
}
