package app.battle.intelligence;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.scout.ScoutInfo;
import app.march.MarchRequestTask;
import app.resource.NameTable;
import app.ui.util.SoundPlayer;

/**
 * Sends MarchRequestTask toward the scouted target, named from NameTable or a default string.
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
        int[] nameIds = NameTable.nameIds;
        // A negative nameIndex uses the default name S10198. A nonnegative index must lie within
        // nameIds.
        if (owner.targetInfo.nameIndex >= 0) {
            realNaming = ArmyMoveWindow.getActivity(owner).getText(nameIds[owner.targetInfo.nameIndex]).toString();
        } else {
            realNaming = ArmyMoveWindow.getContext(owner).getString(R.string.S10198);
        }
        ScoutInfo info = owner.targetInfo;
        // The final argument is true when the target's owner name equals the player's own name.
        new MarchRequestTask(ArmyMoveWindow.getMode(owner), ArmyMoveWindow.getArmy(owner).getId(), ArmyMoveWindow.getTroops(owner), "", info.posX, info.posY, realNaming, info.ownerName.equals(owner.selfInfo.name)).execute();
    }
}
