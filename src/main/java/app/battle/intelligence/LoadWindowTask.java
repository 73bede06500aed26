/*
 * Gathers the data for the intelligence window and then opens it. execute resets the TaskQueue
 * tick counter, prepares the 20001, 20002 and 19008 request objects, shows loading and sends five
 * command ids with this task as listener. Only the 19008 reply acts: on success it reloads the
 * queue and opens an IntelligencePanel at tabIndex, otherwise it shows the server message. Loading
 * is hidden only in that 19008 branch.
 */
package app.battle.intelligence;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.expedition.ArmyData;
import app.command.army.ExpeditionCommandData;
import app.command.army.IntelligenceData;
import app.task.queue.TaskQueue;
import app.city.rule.task.CommandBase;
import app.mainui.MainUi;
import app.ui.window.TabWindow;

/**
 * 加载窗口
 */
public class LoadWindowTask extends CommandBase {

    /**
     * Tab the opened window selects; 0 when the no-argument constructor is used.
     */
    public int tabIndex = 0;

    public LoadWindowTask() {
        this(0);
    }

    public LoadWindowTask(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public void execute() {
        super.execute();

        TaskQueue.getInstance().setTickCounter(0);

        ArmyData armyData = (ArmyData) GameProtocolUtil.getInstance().createProtocol(20001);
        armyData.mode = 0;


        GameActivity.GAME_ACT.showLoading();

        ExpeditionCommandData expeditionData = (ExpeditionCommandData) GameProtocolUtil
                .getInstance().createProtocol(20002);
        expeditionData.setRequest(1);

        IntelligenceData intelligenceData = (IntelligenceData) GameProtocolUtil.getInstance().
                createProtocol(19008);
        // Requests page 1 with byte -1, where IntelligencePanel2's page requests use byte 1.
        intelligenceData.setRequest((byte) -1, 1);

        // Of these five ids, only the 19008 reply is acted on in onCmmandFinished.
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{15006, 19007, 19008, 20002, 11027});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            // A finished 11027 is acknowledged and nothing else is done.
            case 11027:
                break;
            case 19008:
                // A resultCode of 1 reloads the queue and opens the tab window at tabIndex. Any
                // other code shows resultMessage as a tip. Loading is hidden in both cases.
                if (command.resultCode == 1) {

                    TaskQueue.getInstance().reloadData();
                    TabWindow window = new IntelligencePanel();
                    // The tab index is set before the window is shown.
                    window.setCurrentIndex(tabIndex);
                    activity.mGameWindowManager.showWindow(window);
                } else {
                    // 请求出错，显示提示
                    MainUi.getInstance().animToast.show(command.resultMessage);
                }

                activity.hidenLoading();
                break;
            default:
        }
    }

}
