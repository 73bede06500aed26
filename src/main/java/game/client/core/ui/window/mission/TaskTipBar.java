/*
 * Drives the bottom tip strip that shows one task. update fills it from a TaskTipCommand and wires
 * new claim and name listeners. request asks for 10008, whose reply comes back through
 * onCmmandFinished into update. A successful claim shows a reward dialog, resets the tip command
 * and requests 2026, 1005 and 10008, so the strip refreshes itself.
 */
package game.client.core.ui.window.mission;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.activity.ClaimRewardCommand;
import app.command.activity.TaskReward;
import app.command.activity.TaskTipCommand;
import app.ui.anim.RewardDialog;
import ui.treasure.EquipInfo;

import java.util.ArrayList;

public class TaskTipBar implements CommandListener {
    public int taskId;
    public String taskName;
    public LinearLayout layout;
    public TextView nameView;
    public Button claimButton;

    public TaskTipBar(View view) {
        layout = (LinearLayout) view.findViewById(R.id.task_tip_bottom);
        nameView = (TextView) layout.findViewById(R.id.task_tip_name);
        claimButton = (Button) layout.findViewById(R.id.task_tip_button);
        // Starts INVISIBLE and keeps its space, while hide and an update with taskId -1 use GONE.
        layout.setVisibility(View.INVISIBLE);
    }

    public void hide() {
        layout.setVisibility(View.GONE);
    }

    public void update(TaskTipCommand tipCommand) {
        // A taskId of -1 means there is no task to show, so the strip collapses.
        if (tipCommand.taskId != -1) {
            layout.setVisibility(View.VISIBLE);
            nameView.setText(tipCommand.taskName);
            taskName = tipCommand.taskName;
            taskId = tipCommand.taskId;
            // canClaim 1 gives 0 (VISIBLE); any other value gives 4 (INVISIBLE).
            claimButton.setVisibility(tipCommand.canClaim != 1 ? 4 : 0);
            // The listeners read taskId and taskName from the bar when clicked, so they use the
            // values stored by the latest update.
            claimButton.setOnClickListener(new TipClaimListener(this));
            nameView.setOnClickListener(new TipNameListener(this));
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    public void request() {
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{10008});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        int id = command.commandId;
        if (id != 10003) {
            if (id == 10008) {
                update((TaskTipCommand) command);
            }
        } else {
            ClaimRewardCommand claim = (ClaimRewardCommand) command;
            int result = claim.resultCode;
            int dialogType = 1;
            // A resultCode other than 1 shows nothing and sends no refresh.
            if (result == 1) {
                ArrayList<EquipInfo> list = new ArrayList<>();
                int hasRemoved = 0;
                for (int i = 0; i < claim.rewards.size(); i++) {
                    TaskReward reward = claim.rewards.get(i);
                    EquipInfo item = new EquipInfo();
                    item.name = reward.name;
                    item.count = reward.count;
                    item.type = (byte) reward.type;
                    item.iconId = reward.icon;
                    item.removed = reward.removed == 1;
                    if (item.removed) {
                        hasRemoved = 1;
                    }
                    list.add(item);
                }
                // Type 2 when any reward has removed == 1, else 1. Flags 0 and 1 give 2.
                int shownType = hasRemoved != 0 ? 2 : dialogType;
                new RewardDialog(GameActivity.GAME_ACT, list, (byte) shownType).showDialog();
                ((TaskTipCommand) GameProtocolUtil.getInstance().createProtocol(10008)).reset();
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{2026, 1005, 10008});
            }
        }
    }
}
