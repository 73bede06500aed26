package game.client.core.ui.window.mission;

import android.view.View;

import taskhandler.TaskStartHandler;

/**
 * Opens the task through TaskStartHandler, using the name and id the tip bar last stored.
 */
public class TipNameListener implements View.OnClickListener {
    public final TaskTipBar tipBar;

    public TipNameListener(TaskTipBar tipBar) {
        this.tipBar = tipBar;
    }

    @Override
    public void onClick(View view) {
        new TaskStartHandler(tipBar.taskName, tipBar.taskId).execute();
    }
}
