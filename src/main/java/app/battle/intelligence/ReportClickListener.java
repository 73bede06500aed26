package app.battle.intelligence;

import android.view.View;

import app.army.data.ArmyArgs;
import app.command.intel.IntelItem;
import app.task.queue.action.BattlefieldEnterTask;
import app.ui.util.SoundPlayer;

/**
 * On click, refreshes the current window and then enters the battlefield with command type 95 for
 * the item's targetId.
 */
public class ReportClickListener implements View.OnClickListener {
	
	public final IntelligenceListFragment.IntelAdapter holder;
	public final IntelItem item;
	
	public ReportClickListener(IntelligenceListFragment.IntelAdapter holder, IntelItem item) {
		this.holder = holder;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		ArmyArgs args = new ArmyArgs();
		args.battlefieldId = this.item.targetId;
		args.type = 95;
		this.holder.owner.frame.refreshCurrentWindow();
		new BattlefieldEnterTask(args).execute();
	}
}
