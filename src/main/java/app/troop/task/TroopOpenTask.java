/*
 * Requests command 11001 with no parameters. When it completes, it hides loading and opens the
 * officer list view.
 */
package app.troop.task;

import com.belleria.war2victory.activity.GameActivity;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import officer.ui.OfficerListView;

/**
 * 打开军队界面任务
 */
public class TroopOpenTask extends CommandBase {

    /**
     * 创建一个打开军队界面任务
     */
    public TroopOpenTask() {
        super();
    }

    @Override
    public void execute() {
        super.execute();

        GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11001 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 11001:
                // Both hiding loading and building the view use the static GameActivity.GAME_ACT
                // rather than the inherited activity field.
                GameActivity.GAME_ACT.hidenLoading();

                OfficerListView officerListView = new OfficerListView(GameActivity.GAME_ACT);
                windowManager.showWindow(officerListView);
                break;
            default:
                break;
        }
    }
}
