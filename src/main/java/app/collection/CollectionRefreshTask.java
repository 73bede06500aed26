/*
 * Requests command 14008 with no parameters set beforehand. Once it completes, it hides the
 * loading indicator and opens the stockpile window.
 */
package app.collection;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.map.creep.StockpileWindow;

/**
 * 等待14008命令完成后打开窗口的任务
 */
public class CollectionRefreshTask extends CommandBase {

    public CollectionRefreshTask() {
        super();
    }

    @Override
    public void execute() {
        super.execute();

        // Unlike the other requests here, this one uses the sendRequest overload that takes a
        // leading boolean.
        commandManager.sendRequest(true, this, new int[] { 14008 });
    }

    /**
     * 打开窗口
     */
    public void openResultDialog() {
        // A new window instance is built each time the command completes.
        StockpileWindow dialog = new StockpileWindow();
        windowManager.showWindow(dialog);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 14008:

                activity.hidenLoading();
                openResultDialog();
                break;
            default:
                break;
        }
    }
}
