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

/**
 * Two-step handler for decomposing. A successful 12009 reply requests 12005, and the 12005 reply
 * closes the window and lists what was returned.
 */
public class DecomposeResultListener
   implements CommandListener
{
    public final DecomposeClickListener2 owner;

    public DecomposeResultListener(DecomposeClickListener2 paramDecomposeClickListener2)
    {
        this.owner = paramDecomposeClickListener2;
    }

    @Override
    public void onCmmandFinished(BaseCommand paramBaseCommand)
    {
        int i = paramBaseCommand.commandId;
        if (i != 12005)
        {
            if (i == 12009)
            {
                // Any result code other than 1 hides loading and toasts the command name.
                if (paramBaseCommand.resultCode == 1)
                {
                    BagRequest localBagRequest = (BagRequest)GameProtocolUtil.getInstance().createProtocol(12005);
                    localBagRequest.setPage(this.owner.owner.owner.treasure.page);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[] { 8005, 12005 });
                }
                else
                {
                    GameActivity.GAME_ACT.hidenLoading();
                    MainUi.getInstance().animToast.show(paramBaseCommand.resultMessage);
                }
            }
        }
        else
        {
            // Entries come from the 12009 protocol object as ServerInfo and are copied into new
            // EquipInfo objects.
            DecomposeListRequest localDecomposeListRequest = (DecomposeListRequest)GameProtocolUtil.getInstance().createProtocol(12009);
            this.owner.owner.owner.activity.mGameWindowManager.goBack();
            GameActivity.GAME_ACT.hidenLoading();
            ArrayList<EquipInfo> localArrayList = new ArrayList<>();
            for (int j = 0; j < localDecomposeListRequest.rewardCount; j++)
            {
                ServerInfo localServerInfo = localDecomposeListRequest.rewards.get(j);
                EquipInfo localEquipInfo = new EquipInfo();
                // The dialog uses this field mapping: url becomes the icon id, version the title
                // and port the count text.
                localEquipInfo.iconId = localServerInfo.url;
                localEquipInfo.name = String.valueOf(localServerInfo.version);
                localEquipInfo.type = 4;
                localEquipInfo.count = localServerInfo.port;
                localEquipInfo.selected = false;
                localArrayList.add(localEquipInfo);
            }
            new RewardDialog(this.owner.owner.owner.activity, localArrayList, (byte) 0).showDialog();
        }
    }
}
