/*
 * Handles the server replies for recycling type 6 items. A successful 12045 reply sends a recycle
 * request of type 1 for command 12001, listening for 12001 and 8005. A failed one hides the
 * loading indicator and shows the server's message. On 12001 it goes back, hides loading and shows
 * the rewards stored in the 12045 object in a RewardDialog. Any other command id is ignored.
 */
package ui.treasure;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.treasure.RecycleRequest;
import app.command.treasure.TreasureRecycleRequest;
import app.mainui.MainUi;
import app.ui.anim.RewardDialog;

import java.util.ArrayList;

public class RecycleResultListener
   implements CommandListener
{
    public final RecycleClickListener owner;

    public RecycleResultListener(RecycleClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCmmandFinished(BaseCommand command)
    {
        int commandId = command.commandId;
        if (commandId != 12001)
        {
            if (commandId == 12045)
            {
                // A resultCode of 1 is the only value treated as success.
                if (command.resultCode == 1)
                {
                    RecycleRequest recycleRequest = (RecycleRequest)GameProtocolUtil.getInstance().createProtocol(12001);
                    recycleRequest.setType(1);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[] { 12001, 8005 });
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
            // The panel is reached three owners up, through the RecycleClickListener and the
            // RecycleConfirmClickListener.
            StockpileRecyclePanel.getActivity(this.owner.owner.owner).mGameWindowManager.goBack();
            GameActivity.GAME_ACT.hidenLoading();
            ArrayList<EquipInfo> rewards = new ArrayList<>();
            TreasureRecycleRequest recycleReply = (TreasureRecycleRequest)GameProtocolUtil.getInstance().createProtocol(12045);
            // Only the first rewardCount entries are taken; each is reused in place, marked as
            // type 4 and unselected.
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
