package game.client.core.ui.window.mission;

import android.view.View;

import app.command.activity.TaskItem;
import mission.ui.TaskListDialog;
import taskhandler.TaskStartHandler;

/**
 * Opens a task from its row in the category page.
 */
public class TaskGoListener implements View.OnClickListener {
    public final TaskListDialog page;
    public final TaskItem task;

    public TaskGoListener(TaskListDialog page, TaskItem task) {
        this.page = page;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // Every click marks the task read, opens it and lowers the page's new count by one.
        task.read = 1;
        new TaskStartHandler(page.getTabHost(), task.name, task.id, false).execute();
        page.taskInfo.newCount--;
    }
}
