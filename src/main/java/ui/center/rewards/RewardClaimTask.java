/*
 * Claims one activity entry's reward through a chain of three requests, each started from the
 * previous reply: 22008 claims, 22007 reloads the activity list, and 22009 reloads the pending
 * ids. The loading overlay is shown in execute and hidden only at the last step. After that, the
 * callback redraws the list.
 */
package ui.center.rewards;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.activity.ActivityListManager;
import app.command.activity.RewardRequest;
import app.city.rule.task.CommandBase;
import app.ui.anim.RewardDialog;

public class RewardClaimTask extends CommandBase {

    private int activityId;
    private DiamondActivitiesWindow.RewardCallback callback;
    private int rewardIndex;

    public RewardClaimTask(int id, DiamondActivitiesWindow.RewardCallback call, int rewardIndex) {
        activityId = id;
        this.rewardIndex = rewardIndex;
        callback = call;
    }

    @Override
    public void execute() {
        activity.showLoading();
        ((RewardRequest) commandManager.createProtocol(22008)).request(activityId);
        commandManager.sendRequest(this, new int[] { 22008 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // claim reward, then reload the activity list, then the pending ids
        switch (command.commandId) {
        case 22008:
            ActivityListManager list = (ActivityListManager) commandManager.createProtocol(22007);
            // rewardIndex is used as the id to reload; the adapter passes its activity id here.
            list.load(rewardIndex);
            commandManager.sendRequest(this, new int[] { 22007 });
            break;
        case 22007:
            // goBack runs before the reward dialog is shown.
            windowManager.goBack();
            // The 22008 object is fetched again to read the items of the claim that just finished.
            RewardRequest data = (RewardRequest) commandManager.createProtocol(22008);

            RewardDialog dialog = new RewardDialog(activity, data.rewardItems, (byte) 0);
            dialog.showDialog();
            GameProtocolUtil.getInstance().sendRequest(this, new int[] { 22009 });
            break;
        case 22009:
            // The overlay stays up across all three requests and is removed only here.
            activity.hidenLoading();
            callback.onRefresh();
            break;
        }
    }
}
