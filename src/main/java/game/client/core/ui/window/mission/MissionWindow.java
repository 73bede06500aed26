package game.client.core.ui.window.mission;

import com.belleria.war2victorylib.R;

import game.client.core.data.command.CommandManager;
import app.command.activity.TaskInfo;
import app.command.activity.TaskInfoCommand;
import game.client.core.ui.tab.listener.TabListener;
import app.ui.window.TabWindow;

import java.util.List;

/**
 * Tab window, titled S09998, with one MissionCategoryPage per task category from command 10005.
 */
public class MissionWindow extends TabWindow implements TabListener {
    public MissionWindow() {
        super(null);
        setTitleRes(R.string.S09998);
        addPages();
    }

    public final void addPages() {
        List<TaskInfo> list = getCategories();
        for (int i = 0; i < list.size(); i++) {
            TaskInfo category = list.get(i);
            // Categories of type 4 get no page.
            if (category.type != 4) {
                addPage(new MissionCategoryPage(category));
            }
        }
    }

    public byte getCategory() {
        // Safe to cast only because addPages adds nothing but MissionCategoryPage tabs.
        return ((MissionCategoryPage) getCurrentPage()).getCategory();
    }

    public final List<TaskInfo> getCategories() {
        return ((TaskInfoCommand) CommandManager.getInstance().getCommand(10005)).getCategories();
    }
}
