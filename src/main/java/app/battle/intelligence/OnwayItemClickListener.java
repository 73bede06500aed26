/*
 * Plays sound 0, then opens ArmyDetailTask for the on-way entry at the stored position. The entry
 * is read from the owner's onwayList at click time, so a reload between binding and clicking
 * changes which entry is opened. ArmyArgs carries type 93, the item and its id, and the owner
 * window.
 */
package app.battle.intelligence;

import android.view.View;

import app.army.data.ArmyArgs;
import app.task.queue.action.ArmyDetailTask;
import app.command.intel.IntelItem;
import app.ui.util.SoundPlayer;

public class OnwayItemClickListener implements View.OnClickListener {
    public final OnwayListFragment.OnwayAdapter adapter;
    public final int position;

    public OnwayItemClickListener(OnwayListFragment.OnwayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        IntelItem item = adapter.owner.onwayList.get(position);
        ArmyArgs args = new ArmyArgs();
        args.type = 93;
        args.armyId = item.itemId;
        args.item = item;
        args.parent = adapter.owner;
        args.flags = 0;
        new ArmyDetailTask(args).execute();
    }
}
