/*
 * Handles the intelligence dialog's delete button: after a click sound it puts a fresh ArmyArgs
 * with command 70 and the report id into the dialog, then runs a RecruitTask with the dialog's
 * read-only flag.
 */
package app.battle.intelligence;

import android.view.View;

import app.army.data.ArmyArgs;
import app.task.queue.action.RecruitTask;
import app.ui.util.SoundPlayer;

public class DeleteListener implements View.OnClickListener {
    public final IntelDialog owner;

    public DeleteListener(IntelDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        owner.intelParams = new ArmyArgs();
        // selectedIndex is set first and then copied into type, so the dialog keeps the last
        // command number.
        owner.selectedIndex = 70;
        owner.intelParams.type = owner.selectedIndex;
        owner.intelParams.recordId = owner.intelData.id;
        owner.intelParams.parent = owner;
        new RecruitTask(owner.intelParams, owner.readOnly).execute();
    }
}
