/*
 * Plays a sound and runs a LevelUpTask for the rank entry's id when the view is tapped, creating a
 * new task on every click.
 */
package app.union.ui;

import android.view.View;

import app.city.rule.task.LevelUpTask;
import app.command.union.TorvaNorRankEntry;
import app.ui.util.SoundPlayer;

public class WarItemListener implements View.OnClickListener {
	public final LieutenantPanel.Owner owner;
	public final TorvaNorRankEntry warItem;

	public WarItemListener(LieutenantPanel.Owner owner,TorvaNorRankEntry armyRank) {
		this.owner = owner;
		this.warItem = armyRank;
	}

	@Override
	public void onClick(View v){
		SoundPlayer.play((byte) 1);
		LevelUpTask up = new LevelUpTask(warItem.id);
		up.execute();
	}
	
}
