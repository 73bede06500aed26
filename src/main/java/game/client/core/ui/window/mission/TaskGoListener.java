package game.client.core.ui.window.mission;

import android.view.View;

import app.command.activity.TaskItem;
import game.client.core.ui.window.mission.step.OpenTaskStep;

/**
 * Opens a task from its row in the category page.
 */
public class TaskGoListener implements View.OnClickListener {
    public final MissionCategoryPage.TaskAdapter adapter;
    public final TaskItem task;

    public TaskGoListener(MissionCategoryPage.TaskAdapter adapter, TaskItem task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // Every click sets state 1, opens the task and lowers the page badge count by one.
        task.read = 1;
        new OpenTaskStep(adapter.this$0.getOwner(), task.name, task.id, false).execute();
        MissionCategoryPage.getBadge(adapter.this$0).count--;
    }
}
