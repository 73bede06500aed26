/*
 * A singleton menu widget for the newbie task. It shows the task button, fetches the task list
 * (10006), and starts the first task through TaskStartHandler. A 10002 reply either opens that
 * task's mission detail or shows the error and fetches the list again. It has two looks: a yellow
 * tip with the normal selector (restore, resetView) and a green tip with a flashing background
 * (playFlashAnimation). release clears the singleton, so the next getInstance call builds a new
 * widget.
 */
package app.game.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.mainui.MainUi;
import game.client.core.ui.window.mission.MissionDetailPage;
import taskhandler.TaskStartHandler;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.activity.TaskItem;
import app.command.activity.TaskListData;
import app.command.activity.CurrentTaskCommand;
import app.game.framework.view.base.BaseComponent;

public class NewbieTaskView extends BaseComponent implements CommandListener {

    /**
     * Only getInstance sets this and only release clears it; calling the constructor directly does
     * not register the widget.
     */
    public static NewbieTaskView instance;

    public final View container;

    public final ImageView icon;

    /**
     * Stored by refreshTask so that a later 10002 reply can open the detail page by name.
     */
    public String taskName;

    public NewbieTaskView(Context activity, ViewGroup container) {
        super(activity);
        this.container = container;
        this.icon = (ImageView)container.findViewById(R.id.task_icon_icon);
        this.container.setBackgroundResource(R.drawable.button_menu_item_selector);
        this.icon.setImageResource(R.drawable.newbie_task_tip_yellow);
        init(container);
    }

    /**
     * After the first call, the arguments are ignored and the existing widget is returned.
     */
    public static NewbieTaskView getInstance(Context activity, ViewGroup container) {
        if (instance == null) {
            instance = new NewbieTaskView(activity, container);
        }
        return instance;
    }

    @Override
    public void restore() {
        container.setBackgroundResource(R.drawable.button_menu_item_selector);
        icon.setImageResource(R.drawable.newbie_task_tip_yellow);
    }

    @Override
    public void refresh() {
        show();
        refreshTask();
    }

    public void release() {
        // Hides and resets the view before dropping the singleton, so the button does not stay
        // visible without an owner.
        resetView();
        instance = null;
    }

    @Override
    public void open() {
        // The loading shown here is hidden when the 10006 reply arrives.
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{10006});
    }

    public void playFlashAnimation() {
        icon.setImageResource(R.drawable.newbie_task_tip_green);
        // The cast requires this background to be an animation drawable, and start is needed
        // because it does not animate on its own.
        container.setBackgroundResource(R.drawable.scene_button_flash_blue_anim);
        ((AnimationDrawable)container.getBackground()).start();
    }

    public void resetView() {
        container.setBackgroundResource(R.drawable.button_menu_item_selector);
        icon.setImageResource(R.drawable.newbie_task_tip_yellow);
        container.setVisibility(View.GONE);
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return container;
    }

    public void refreshTask() {
        // Reads the cached 10006 list; an empty list does nothing and leaves taskName unchanged,
        // and only the first task is started.
        TaskListData taskData = (TaskListData)GameProtocolUtil.getInstance().createProtocol(
                10006);
        if (taskData.tasks.size() > 0) {
            TaskItem item = taskData.tasks.get(0);
            taskName = item.name;
            new TaskStartHandler(taskName, item.id, true).execute();
        }
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 10006:
                GameActivity.GAME_ACT.hidenLoading();
                refreshTask();
                break;
            case 10002:
                // resultCode 1 opens the detail page for the stored taskName; any other result
                // shows the server message and requests the list again.
                BaseCommand startResponse = (CurrentTaskCommand)command;
                GameActivity.GAME_ACT.hidenLoading();
                if (startResponse.resultCode == 1) {
                    MissionDetailPage detailPage = new MissionDetailPage(null, taskName);
                    GameActivity.GAME_ACT.mGameWindowManager.showWindow(detailPage);
                } else {
                    MainUi.getInstance().animToast.show(command.resultMessage);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{10006});
                }
                break;
        }
    }
}
