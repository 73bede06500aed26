/*
 * Plays sound 0 and opens ArmyDetailTask for the intel item at the stored position, which is
 * looked up in the adapter's items list when clicked rather than when bound. ArmyArgs carries type
 * 93, the item, its itemId and the adapter's owner as parent.
 */
package app.battle.intelligence;

import android.view.View;

import app.army.data.ArmyArgs;
import app.task.queue.action.ArmyDetailTask;
import app.command.intel.IntelItem;
import app.ui.util.SoundPlayer;

public class IntelItemClickListener implements View.OnClickListener {
    public final IntelligencePanel2.IntelligenceAdapter adapter;
    public final int position;

    public IntelItemClickListener(IntelligencePanel2.IntelligenceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        IntelItem item = adapter.items.get(position);
        ArmyArgs args = new ArmyArgs();
        args.type = 93;
        args.armyId = item.itemId;
        args.item = item;
        args.parent = adapter.owner;
        args.flags = 0;
        new ArmyDetailTask(args).execute();
    }
}
