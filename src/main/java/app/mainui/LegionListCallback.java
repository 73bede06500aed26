/*
 * Handles the reply to command 10006 by checking the task list: any task with status 1 shows the
 * task tip, and an empty list removes the tip and starts guide step 32.
 */
package app.mainui;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.activity.TaskListData;
import app.command.activity.TaskItem;
import game.guide.GuideManager;
import game.guide.GuideRunner;

import java.util.ArrayList;

public class LegionListCallback implements CommandListener {

    public final LegionListRequestTask requestTask;

    public LegionListCallback(LegionListRequestTask requestTask) {
        this.requestTask = requestTask;
    }


    @Override
    public void onCmmandFinished(BaseCommand baseCommand) {
        // Data comes from the object that createProtocol(10006) returns, not from the baseCommand
        // argument.
        TaskListData legionListResponse = ((TaskListData) GameProtocolUtil.getInstance()
                .createProtocol(10006));
        ArrayList<TaskItem> legionMemberArrayList = legionListResponse.tasks;
        int legionMemberSize = legionMemberArrayList.size();
        int i;

        if (legionMemberSize > 0) {

            for (i = 0; i < legionMemberSize; i++) {

                TaskItem legionMember = legionMemberArrayList.get(i);
                // showTaskTip runs once per matching task, so two finished tasks call it twice; a
                // non-empty list with no status-1 task changes nothing.
                if (legionMember != null && legionMember.status == 1) {
                    MainUi.getInstance().showTaskTip();
                }

            }

        } else {
            MainUi.getInstance().removeTaskTip();
            GuideRunner.getInstance().startStep(
                    GuideManager.getInstance().createStep(32), false);
        }

    }
}
