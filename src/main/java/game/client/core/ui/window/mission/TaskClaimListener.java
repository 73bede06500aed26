package game.client.core.ui.window.mission;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import game.client.core.data.command.CommandManager;
import app.command.activity.ClaimRewardCommand;
import app.command.activity.TaskItem;
import app.ui.util.SoundPlayer;

/**
 * Claims this row's task with loading shown. The result goes to the category page
 * (adapter.this$0), not to this listener.
 */
public class TaskClaimListener implements View.OnClickListener {
    public final MissionCategoryPage.TaskAdapter adapter;
    public final TaskItem task;

    public TaskClaimListener(MissionCategoryPage.TaskAdapter adapter, TaskItem task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // Plays sound 1, where the detail page and tip bar claim buttons play sound 0.
        SoundPlayer.play((byte) 1);
        GameActivity.GAME_ACT.showLoading();
        ((ClaimRewardCommand) CommandManager.getInstance().getCommand(10003)).setTaskId(task.id);
        CommandManager.getInstance().request(adapter.this$0, new int[]{10003});
    }
}
