/*
 * Handles a tap on an army intelligence row: plays the click sound, builds battlefield arguments
 * from the row's army id, closes the list page's window through its frame, then runs the
 * battlefield-enter task.
 */
package app.battle.intelligence;

import android.view.View;

import app.army.data.ArmyArgs;
import app.task.queue.action.BattlefieldEnterTask;
import app.command.army.DetailInfo;
import app.ui.util.SoundPlayer;

public class ArmyItemClickListener implements View.OnClickListener {
	public final DetailInfo detail;
	public final IntelligenceListPage2.IntelligenceAdapter owner;

	public ArmyItemClickListener(IntelligenceListPage2.IntelligenceAdapter owner, DetailInfo detail) {
		this.owner = owner;
		this.detail = detail;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		ArmyArgs args = new ArmyArgs();
		args.battlefieldId = detail.armyId;
		args.type = 95;
		IntelligenceListPage2.getFrame(owner.page).closeCurrentWindow();
		new BattlefieldEnterTask(args).execute();
	}

}
