package app.battle.intelligence;

import android.view.View;

import app.army.data.ArmyArgs;
import app.task.queue.action.MoveArmyTask;
import app.ui.util.SoundPlayer;

/**
 * Sends command 94 via MoveArmyTask with the window's troops, hero and target cell. The window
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
        ArmyMoveWindow.setMoveArgs(owner, new ArmyArgs());
        ArmyMoveWindow.getMoveArgs(owner).type = 94;
        ArmyMoveWindow.getMoveArgs(owner).troops = ArmyMoveWindow.getTroops(owner);
        ArmyMoveWindow.getMoveArgs(owner).parent = this.owner;
        ArmyMoveWindow.getMoveArgs(owner).hero = ArmyMoveWindow.getHero(owner);
        ArmyMoveWindow.getMoveArgs(owner).targetX = ArmyMoveWindow.getTargetX(owner);
        ArmyMoveWindow.getMoveArgs(owner).targetY = ArmyMoveWindow.getTargetY(owner);
        new MoveArmyTask(ArmyMoveWindow.getMoveArgs(owner)).execute();
    }
}
