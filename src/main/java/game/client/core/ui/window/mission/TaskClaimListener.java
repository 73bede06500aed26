/*
 * Click handler for a task row's claim button. It stores the row task's id on the 10003 command
 * before sending, because the request passes only the command id.
 */
package game.client.core.ui.window.mission;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.activity.ClaimRewardCommand;
import app.command.activity.TaskItem;
import app.ui.util.SoundPlayer;
import mission.ui.TaskListDialog;

/**
 * Claims this row's task with loading shown. The result goes to the category page,
 * not to this listener.
 */
public class TaskClaimListener implements View.OnClickListener {
    public final TaskListDialog page;
    public final TaskItem task;

    public TaskClaimListener(TaskListDialog page, TaskItem task) {
        this.page = page;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // Plays sound 1, whereas the detail page and tip bar claim buttons play sound 0.
        SoundPlayer.play((byte) 1);
        GameActivity.GAME_ACT.showLoading();
        ((ClaimRewardCommand) GameProtocolUtil.getInstance().createProtocol(10003)).setTaskId(task.id);
        GameProtocolUtil.getInstance().sendRequest(page, new int[]{10003});
    }
}
