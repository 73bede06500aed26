/*
 * Click handler for an IntelligenceAdapter row. It plays sound 0 and fills a new ArmyArgs with
 * type 93, mode 0, the item, its id and the adapter's window as parent, then runs an
 * ArmyDetailTask.
 */
package app.battle.intelligence;

import android.view.View;

import app.army.data.ArmyArgs;
import app.command.intel.IntelItem;
import app.task.queue.action.ArmyDetailTask;
import app.ui.util.SoundPlayer;

public class ItemCommandClickListener implements View.OnClickListener {
	
	public final IntelItem item;
	public final IntelligenceAdapter adapter;
	
	public ItemCommandClickListener(IntelligenceAdapter adapter, IntelItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// A new ArmyArgs is made on each click, not the static IntelligenceViews.shared, so clicks
		// share no state.
		ArmyArgs shared = new ArmyArgs();
		shared.type = 93;
		shared.armyId = this.item.id;
		shared.item = this.item;
		shared.parent = IntelligenceAdapter.getListener(this.adapter);
		shared.mode = 0;
		new ArmyDetailTask(shared).execute();
	}

}
