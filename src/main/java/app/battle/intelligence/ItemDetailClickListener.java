/*
 * On a tap it plays the click sound and fills ArmyArgs from the IntelItem at its position. The
 * args carry type 93, the item's id as armyId, the item itself, the list window as parent and
 * flags 0. It then runs an ArmyDetailTask; unlike the battle row, this listener does not close the
 * window.
 */
package app.battle.intelligence;

import android.view.View;

import app.army.data.ArmyArgs;
import app.command.intel.IntelItem;
import app.task.queue.action.ArmyDetailTask;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;

/**
 * A row not in battle: opens the army detail (action 93, flags 0) of the entry, with the list's
 * window as the parent, like the on-way list's rows.
 */
public class ItemDetailClickListener implements View.OnClickListener {
	public final EnemyInfoHolder holder;
	public final int position;
	public final BaseWindow listener;

	public ItemDetailClickListener(EnemyInfoHolder holder, int position, BaseWindow listener) {
		this.holder = holder;
		this.position = position;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// The position is fixed at construction, so it indexes the holder's entries as they are at
		// tap time.
		IntelItem item = holder.entries.get(position);
		ArmyArgs args = new ArmyArgs();
		args.type = 93;
		args.armyId = item.itemId;
		args.item = item;
		args.parent = listener;
		args.flags = 0;
		new ArmyDetailTask(args).execute();
	}
}
