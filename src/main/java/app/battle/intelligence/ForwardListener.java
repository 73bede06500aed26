package app.battle.intelligence;

import android.view.View;

import app.army.data.ArmyArgs;
import app.task.queue.action.MoveArmyTask;
import app.ui.util.SoundPlayer;

/**
 * Sends command 94 via MoveArmyTask with the window's army, move and target cell. The window
 * receives the result.
 */
public class ForwardListener implements View.OnClickListener {
    public final ArmyMoveWindow owner;

    public ForwardListener(ArmyMoveWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // Each click creates new arguments, so no values carry over from an earlier request.
        owner.moveArgs = new ArmyArgs();
        owner.moveArgs.type = 94;
        owner.moveArgs.armyId = owner.armyId;
        owner.moveArgs.parent = this.owner;
        owner.moveArgs.mode = owner.mode;
        owner.moveArgs.targetX = owner.targetX;
        owner.moveArgs.targetY = owner.targetY;
        new MoveArmyTask(owner.moveArgs).execute();
    }
}
