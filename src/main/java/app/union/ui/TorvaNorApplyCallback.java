/*
 * On a successful reply, it hides the activity's loading state and shows a reward dialog built
 * from the claimed row's rewards. It then swaps the row's button for the already-claimed view and
 * marks the row claimed in the panel's data. Last, it recounts the rows that are still claimable
 * to decide whether the panel's right icon stays visible. Any result code other than 1 only shows
 * the server's message as a toast. Every row lookup uses the panel's current selectedIndex, so the
 * selection must still point at the claimed row when the reply arrives.
 */
package app.union.ui;

import android.view.View;

import java.util.ArrayList;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.ServerInfo;
import app.command.activity.ResponseMessage;
import app.command.union.ActionRequest;
import app.mainui.MainUi;
import ui.treasure.EquipInfo;
import app.ui.anim.RewardDialog;

/**
 * Handles the result of claiming a reward row in DiamondActivitiesPanel. Panel mode 0 reads rank
 * entries; any other mode reads the selected activity's entries.
 */
public class TorvaNorApplyCallback implements CommandListener {
    public final DiamondActivitiesPanel.ActivityListAdapter.ActivityItemHolder owner;

    public TorvaNorApplyCallback(DiamondActivitiesPanel.ActivityListAdapter.ActivityItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        if(command.resultCode == 1){
            owner.adapter.panel.activity.hidenLoading();

            ArrayList<EquipInfo> list = new ArrayList<EquipInfo>();
            byte type = owner.adapter.panel.mode;
            ActionRequest.RankEntry rankEntry = null;
            ResponseMessage.ActivityProgress task = null;
            // Exactly one of rankEntry and task is set, chosen by mode; the later branches test
            // mode again and use the matching one.
            if(type == 0){
                rankEntry = owner.adapter.panel.rankData.activities.get(owner.adapter.panel.selectedIndex);
            }else{
                task = owner.adapter.panel.selectedActivity.entries.get(owner.adapter.panel.selectedIndex);
            }
            // rewardCount drives the loop, so it must not exceed the size of rewards or get(i) throws.
            int count = owner.adapter.panel.mode == 0 ? rankEntry.rewardCount : task.rewardCount;
            for(int i = 0; i < count; i++){
                ServerInfo serverInfo = owner.adapter.panel.mode == 0 ? rankEntry.rewards.get(i) : task.rewards.get(i);
                // Each reward record becomes a dialog item: port becomes the icon id as a string,
                // url becomes the name and version becomes the count, with type fixed at 4.
                EquipInfo info = new EquipInfo();
                info.iconId = "" + serverInfo.port;
                info.name = serverInfo.url;
                info.type = 4;
                info.count = serverInfo.version;
                info.selected = false;
                list.add(info);
            }
            RewardDialog rewardDialog = new RewardDialog(owner.adapter.panel.activity, list, (byte) 0);
            rewardDialog.showDialog();
            owner.actionButton.setVisibility(View.INVISIBLE);
            owner.alreadyGotView.setVisibility(View.VISIBLE);
            if(owner.adapter.panel.mode == 0){
                rankEntry.received = 1;
                // Removing and re-adding at the same index keeps the list size and order while
                // putting the updated entry back in place, so the recount below sees it as
                // claimed.
                owner.adapter.panel.rankData.activities.remove(owner.adapter.panel.selectedIndex);
                owner.adapter.panel.rankData.activities.add(owner.adapter.panel.selectedIndex, rankEntry);
                int count2 = owner.adapter.panel.rankData.activities.size();
                int sum=0;
                // A row is claimable when it is unclaimed (received 0) and progress has reached
                // target. For example, 5 of 5 counts and 4 of 5 does not. The row just claimed now
                // has received 1 and is not counted.
                for(int i = 0; i < count2; i++){
                    ActionRequest.RankEntry rankEntry2 = owner.adapter.panel.rankData.activities.get(i);
                    if(rankEntry2.received == 0 && rankEntry2.progress >= rankEntry2.target){
                        sum ++;
                    }
                }
                // The right icon stays shown while at least one row remains claimable and is
                // hidden once the last one is claimed.
                if(sum > 0){
                    owner.adapter.panel.setRightIconVisible(true);
                }else{
                    owner.adapter.panel.setRightIconVisible(false);
                }
            }else{
                // Activity rows get the same in-place update and recount as rank rows.
                task.claimState = 1;
                owner.adapter.panel.selectedActivity.entries.remove(owner.adapter.panel.selectedIndex);
                owner.adapter.panel.selectedActivity.entries.add(owner.adapter.panel.selectedIndex, task);
                int count2 = owner.adapter.panel.selectedActivity.entries.size();
                int sum=0;
                for(int i = 0; i < count2; i++){
                    ResponseMessage.ActivityProgress task2 = owner.adapter.panel.selectedActivity.entries.get(i);
                    if(task2.claimState == 0 && task2.progress >= task2.target){
                        sum ++;
                    }
                }
                if(sum > 0){
                    owner.adapter.panel.setRightIconVisible(true);
                }else{
                    owner.adapter.panel.setRightIconVisible(false);
                }
            }
        }else{
            // A failure leaves the row, its button and the icon as they were.
            MainUi.getInstance().animToast.show(command.resultMessage);
        }
    }

}
