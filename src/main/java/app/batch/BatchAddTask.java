/*
 * Submits a list of ids to the server with command 19006. When that finishes, it requests 19005
 * and 2027. When 19005 finishes, it opens the wilderness window on its third tab, hides the
 * loading indicator and shows a confirmation toast.
 */
package app.batch;

import com.belleria.war2victorylib.R;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.BatchAddCommand;
import app.norvodex.movecity.WildernessWindow;
import app.mainui.MainUi;
import app.ui.window.TabWindow;

import java.util.List;

/**
 * 提交id列表的任务
 */
public class BatchAddTask extends CommandBase {
    /**
     * Held by reference and set into the 19006 protocol object during execute.
     */
    public List<Long> ids;

    /**
     * 创建任务
     * 
     * @param ids id列表
     */
    public BatchAddTask(List<Long> ids) {
        super();
        this.ids = ids;
    }

    @Override
    public void execute() {
        super.execute();
        // The ids are set on this protocol object before the request for 19006 is sent on the next
        // line.
        BatchAddCommand command = (BatchAddCommand) GameProtocolUtil.getInstance().createProtocol(19006);
        command.setIds(ids);
        GameProtocolUtil.getInstance().sendRequest(this, new int[] { 19006 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 19006:
                // Only a finished 19005 drives the UI below; a finished 2027 falls to default and
                // does nothing.
                GameProtocolUtil.getInstance().sendRequest(this, new int[] { 19005, 2027 });
                break;
            case 19005:
                TabWindow wildernessWindow = new WildernessWindow();
                // Index 2 selects the third tab.
                wildernessWindow.setCurrentIndex(2);
                windowManager.showWindow(wildernessWindow);

                activity.hidenLoading();
                MainUi.getInstance().animToast.show(R.string.S50353);
                break;
            default:
                break;
        }
    }
}
