/*
 * Handles a row's callback button in the field army dialog list. It builds ArmyArgs for that row's
 * army, targeting the dialog's field coordinates with the dialog as parent, runs a MoveArmyTask,
 * then closes the dialog's current window.
 */
package app.map.creep;

import android.view.View;

import app.army.data.ArmyArgs;
import app.command.map.ArmyEntry;
import app.task.queue.action.MoveArmyTask;
import app.ui.util.SoundPlayer;

public class ArmyOrderListener implements View.OnClickListener {

    public final FieldArmyDialog.ArmyListAdapter owner;

    public final ArmyEntry army;

    public ArmyOrderListener(FieldArmyDialog.ArmyListAdapter owner, ArmyEntry army) {
        this.owner = owner;
        this.army = army;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        ArmyArgs args = new ArmyArgs();
        args.type = 94;
        args.armyId = army.armyId;
        args.parent = owner.dialog;
        args.targetX = FieldArmyDialog.getFieldInfo(owner.dialog).x;
        args.targetY = FieldArmyDialog.getFieldInfo(owner.dialog).y;
        args.mode = 1;

        boolean tip = false;

        MoveArmyTask task = new MoveArmyTask(args, tip);

        task.execute();

        // Runs right after execute() returns, with no check of the task's outcome.
        FieldArmyDialog.getFrame(owner.dialog).closeCurrentWindow();
    }
}
