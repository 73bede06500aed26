package game.client.core.ui.window.mission;

import android.view.View;

import game.client.core.ui.window.mission.step.OpenTaskStep;

/**
 * Opens the task through OpenTaskStep, using the name and id the tip bar last stored.
 */
public class TipNameListener implements View.OnClickListener {
    public final TaskTipBar tipBar;

    public TipNameListener(TaskTipBar tipBar) {
        this.tipBar = tipBar;
    }

    @Override
    public void onClick(View view) {
        new OpenTaskStep(tipBar.taskName, tipBar.taskId).execute();
    }
}
