/*
 * Command that asks the server for equipment for a target (5052). When that answer arrives it
 * requests 2026, 1005 and 5051. On the 5051 answer it hides loading and reloads the view, and if
 * the 5052 request succeeded it shows the reward in a dialog. Each request is sent from the
 * previous answer, so the steps run in that order.
 */
package app.battle.event;

import java.util.ArrayList;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.EquipResponse;
import app.ui.anim.RewardDialog;
import app.union.ui.PresentFragment;
import ui.treasure.EquipInfo;

public class RequestHandler extends CommandBase {
    public PresentFragment view;
    public long targetId;


    /**
     * targetId is the id sent with 5052, and view is reloaded when the chain ends.
     */
    public RequestHandler(long targetId, PresentFragment view) {
        this.targetId = targetId;
        this.view = view;
    }

    @Override
    public void execute() {
        super.execute();
        EquipResponse request = (EquipResponse) GameProtocolUtil.getInstance().createProtocol(5052);
        request.setTargetId(this.targetId);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5052});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch(command.commandId) {
            case 5052:
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{2026, 1005, 5051});
                break;
            case 5051:
                this.activity.hidenLoading();
                this.view.reload();
                EquipResponse response = (EquipResponse) GameProtocolUtil.getInstance().createProtocol(5052);
                if (response.resultCode == 1) {
                    // The reward list holds exactly one entry, built from the 5052 result and
                    // shown unselected.
                    ArrayList<EquipInfo> rewards = new ArrayList();
                    EquipInfo reward = new EquipInfo();
                    reward.name = response.name;
                    reward.iconId = response.icon;
                    reward.count = response.count;
                    reward.level = response.rank;
                    reward.selected = false;
                    rewards.add(reward);
                    new RewardDialog(this.activity, rewards, (byte) 0).showDialog();
                }
                break;
            default:
        }
    }
}
