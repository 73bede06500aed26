/*
 * Click handler for the tip bar's claim button. It plays sound 0, puts the bar's stored taskId on
 * command 10003 and sends it with the bar as listener, so the bar handles the reply.
 */
package game.client.core.ui.window.mission;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.activity.ClaimRewardCommand;
import app.ui.util.SoundPlayer;

public class TipClaimListener implements View.OnClickListener {
    public final TaskTipBar tipBar;

    public TipClaimListener(TaskTipBar tipBar) {
        this.tipBar = tipBar;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        ((ClaimRewardCommand) GameProtocolUtil.getInstance().createProtocol(10003)).setTaskId(this.tipBar.taskId);
        GameProtocolUtil.getInstance().sendRequest(this.tipBar, new int[]{10003});
    }
}
