package game.client.core.ui.window.mission;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.activity.TaskInfo;
import app.command.activity.TaskInfoCommand;
import app.ui.window.TabWindow;
import mission.ui.TaskListDialog;

import java.util.List;

/**
 * Tab window, titled S09998, with one TaskListDialog per task category from command 10005.
 */
public class MissionWindow extends TabWindow {
    public MissionWindow() {
        super(null);
        setTitleResource(R.string.S09998);
        addPages();
    }

    public final void addPages() {
        List<TaskInfo> list = getCategories();
        for (int i = 0; i < list.size(); i++) {
            TaskInfo category = list.get(i);
            // Categories of type 4 get no page.
            if (category.type != 4) {
                addPage(new TaskListDialog(category));
            }
        }
    }

    public byte getCategory() {
        // Safe to cast only because addPages adds nothing but TaskListDialog tabs.
        return ((TaskListDialog) getCurrentPage()).getTaskType();
    }

    public final List<TaskInfo> getCategories() {
        return ((TaskInfoCommand) GameProtocolUtil.getInstance().createProtocol(10005)).getCategories();
    }
}
