/*
 * Handles the server replies after a decompose request sent through DecomposeSendClickListener. A
 * successful 12009 reply requests the treasure bag page, listening for 8005 and 12005. A failed
 * one hides the loading indicator and shows the server's message. On 12005 it goes back a window,
 * hides loading and shows the decompose rewards in a RewardDialog. Any other command id is
 * ignored.
 */
package ui.treasure;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.ServerInfo;
import app.command.treasure.BagRequest;
import app.command.treasure.DecomposeListRequest;
import app.mainui.MainUi;
import app.ui.anim.RewardDialog;

import java.util.ArrayList;

public class DecomposeResultListener
   implements CommandListener
{
    public final DecomposeSendClickListener owner;

    public DecomposeResultListener(DecomposeSendClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCmmandFinished(BaseCommand command)
    {
        int commandId = command.commandId;
        if (commandId != 12005)
        {
            if (commandId == 12009)
            {
                if (command.resultCode == 1)
                {
                    BagRequest bagRequest = (BagRequest)GameProtocolUtil.getInstance().createProtocol(12005);
                    // owner.owner.owner is the DecomposeWindow, and the page requested is the one
                    // held by its treasure field.
                    bagRequest.setPage(this.owner.owner.owner.treasure.page);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[] { 8005, 12005 });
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
            // The 12009 object holds the rewards that are converted below; it is fetched before
            // the window manager goes back.
            DecomposeListRequest decomposeList = (DecomposeListRequest)GameProtocolUtil.getInstance().createProtocol(12009);
            this.owner.owner.owner.activity.mGameWindowManager.goBack();
            GameActivity.GAME_ACT.hidenLoading();
            ArrayList<EquipInfo> rewards = new ArrayList<>();
            for (int j = 0; j < decomposeList.rewardCount; j++)
            {
                ServerInfo entry = decomposeList.rewards.get(j);
                // Each entry is copied into a new EquipInfo: url becomes iconId, version becomes
                // the name text and port becomes the count, while type is fixed at 4 and selected
                // at false.
                EquipInfo reward = new EquipInfo();
                reward.iconId = entry.url;
                reward.name = String.valueOf(entry.version);
                reward.type = 4;
                reward.count = entry.port;
                reward.selected = false;
                rewards.add(reward);
            }
            new RewardDialog(this.owner.owner.owner.activity, rewards, (byte) 0).showDialog();
        }
    }
}
