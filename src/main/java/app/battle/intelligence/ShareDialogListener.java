/*
 * Starts a march request from an army move window toward its scouted target, passing the window's
 * army id and the target position.
 */
package app.battle.intelligence;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.scout.ScoutInfo;
import app.march.MarchRequestTask;
import app.ui.util.SoundPlayer;
import app.ui2.constants.IntelConstants;

/**
 * Sends MarchRequestTask toward the scouted target, named from the tile names or a default string.
 */
public class ShareDialogListener implements View.OnClickListener {
    public final ArmyMoveWindow owner;

    public ShareDialogListener(ArmyMoveWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        String realNaming;
        int[] nameIds = IntelConstants.nameIds;
        // A negative nameIndex falls back to the default string; a non-negative index must lie
        // inside nameIds.
        if (owner.targetInfo.nameIndex >= 0) {
            realNaming = owner.activity.getText(nameIds[owner.targetInfo.nameIndex]).toString();
        } else {
            realNaming = owner.activity.getString(R.string.S10198);
        }
        ScoutInfo info = owner.targetInfo;
        // The last flag is true when the target owner's name equals the player's own name; the
        // second string argument is passed empty.
        new MarchRequestTask(owner.activity, owner, owner.armyId, "", info.posX, info.posY, realNaming, info.ownerName.equals(owner.selfInfo.name)).execute();
    }
}
