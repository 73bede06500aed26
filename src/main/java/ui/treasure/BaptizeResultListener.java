/*
 * Handles the server replies for recycling type 9 items, a flow started by RecycleClickListener. A
 * successful 12006 reply sends a bag request for the panel's current page, listening for commands
 * 12005 and 8005. A failed 12006 reply hides the loading indicator and shows the server's message.
 * When 12005 arrives, the window manager goes back, loading is hidden, and the rewards from the
 * 12006 reply are shown in a RewardDialog. Any other command id is ignored.
 */
package ui.treasure;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.treasure.BagRequest;
import app.command.treasure.RecycleListRequest;
import app.mainui.MainUi;
import app.ui.anim.RewardDialog;

import java.util.ArrayList;

public class BaptizeResultListener
   implements CommandListener
{
    public final RecycleClickListener owner;

    public BaptizeResultListener(RecycleClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCmmandFinished(BaseCommand command)
    {
        int commandId = command.commandId;
        if (commandId != 12005)
        {
            if (commandId == 12006)
            {
                // A resultCode of 1 is the only value treated as success.
                if (command.resultCode == 1)
                {
                    BagRequest bagRequest = (BagRequest)GameProtocolUtil.getInstance().createProtocol(12005);
                    // The page comes from the StockpileRecyclePanel three owners up, reached
                    // through the RecycleClickListener and the RecycleConfirmClickListener.
                    bagRequest.setPage(StockpileRecyclePanel.getItem(this.owner.owner.owner).page);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[] { 12005, 8005 });
                }
                else
                {
                    GameActivity.GAME_ACT.hidenLoading();
                    MainUi.getInstance().animToast.show(command.resultMessage);
                }
            }
        }
        else
        {
            // The bag has been refreshed: close the panel and show what the recycling returned
            StockpileRecyclePanel.getActivity(this.owner.owner.owner).mGameWindowManager.goBack();
            GameActivity.GAME_ACT.hidenLoading();
            ArrayList<EquipInfo> rewards = new ArrayList<>();
            RecycleListRequest recycleReply = (RecycleListRequest)GameProtocolUtil.getInstance().createProtocol(12006);
            // Only the first rewardCount entries are taken; each is reused in place, marked as
            // type 4 and unselected before the dialog shows it.
            for (int j = 0; j < recycleReply.rewardCount; j++)
            {
                EquipInfo reward = recycleReply.rewards.get(j);
                reward.type = 4;
                reward.selected = false;
                rewards.add(reward);
            }
            new RewardDialog(StockpileRecyclePanel.getActivity(this.owner.owner.owner), rewards, (byte) 0).showDialog();
        }
    }
}
