/*
 * Handles the intelligence dialog's detail button: after a click sound it puts a fresh ArmyArgs
 * with command 89 and the report id into the dialog, then runs an ArmyInfoTask with those
 * arguments.
 */
package app.battle.intelligence;

import android.view.View;

import app.army.data.ArmyArgs;
import app.task.queue.action.ArmyInfoTask;
import app.ui.util.SoundPlayer;

public class DetailListener implements View.OnClickListener {
    public final IntelDialog owner;

    public DetailListener(IntelDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        owner.intelParams = new ArmyArgs();
        // Overwrites whatever command a previous click left in selectedIndex.
        owner.selectedIndex = 89;
        owner.intelParams.type = owner.selectedIndex;
        owner.intelParams.recordId = owner.intelData.id;
        owner.intelParams.parent = owner;
        new ArmyInfoTask(owner.intelParams).execute();
    }
}
