/*
 * Requests commands 11045 and 11027 with no parameters. When 11027 completes, it hides loading and
 * opens the officer tabs page at the tab index given to the constructor.
 */
package app.troop.task;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.formation.ui.OfficerTabsPage;
import app.ui.window.TabWindow;

/**
 * 等待11027命令完成后打开军官标签页的任务
 */
public class TroopTrainTask extends CommandBase {
    /**
     * Tab index to select; the no-argument constructor uses 0, which is the first tab.
     */
    public int count = 0;

    public TroopTrainTask() {
        this(0);
    }

    /**
     * @param count 打开时选中的标签页
     */
    public TroopTrainTask(int count) {
        super();

        this.count = count;
    }

    @Override
    public void execute() {
        super.execute();

        GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11045, 11027 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 11027:
                activity.hidenLoading();
                TabWindow officerTabsPage = new OfficerTabsPage();
                officerTabsPage.setCurrentIndex(count);
                windowManager.showWindow(officerTabsPage);
                break;
            case 11045:
                // Finishing 11045 alone does nothing; the page opens only when 11027 completes.
                break;
            default:
                break;
        }
    }
}
