/*
 * Sends a stationed army from the occupied-zone list toward the zone's garrison coordinates when
 * its callback icon is clicked. The listener holds the adapter to reach the dialog and garrison,
 * and the army entry to supply its id.
 */
package app.map.creep;

import android.view.View;

import app.army.data.ArmyArgs;
import app.command.map.ArmyEntry;
import app.task.queue.action.MoveArmyTask;
import app.ui.util.SoundPlayer;

/**
 * Listener of the callback icon of a stationed army.
 */
public class ArmyCallbackListener implements View.OnClickListener {

    /**
     * Row entry whose armyId is copied into the move arguments.
     */
    public final ArmyEntry army;
    public final OccupiedZoneDialog.ArmyListAdapter adapter;

    public ArmyCallbackListener(OccupiedZoneDialog.ArmyListAdapter adapter, ArmyEntry army) {
        this.adapter = adapter;
        this.army = army;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // The arguments are filled in full before the task runs, with the dialog as parent and the
        // garrison position as target.
        ArmyArgs camp = new ArmyArgs();
        camp.type = 94;
        camp.armyId = army.armyId;
        camp.parent = adapter.dialog;
        camp.targetX = adapter.dialog.garrison.x;
        camp.targetY = adapter.dialog.garrison.y;
        camp.mode = 2;
        MoveArmyTask task = new MoveArmyTask(camp, false);
        task.execute();
    }
}
