/*
 * Handles the final confirm of a decompose. It reaches the treasure through owner.owner, builds
 * command 12009 and sends it. The reply goes to a new DecomposeResultListener that links back to
 * this listener.
 */
package ui.treasure;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.treasure.DecomposeListRequest;
/**
 * Once decomposing is confirmed, sends command 12009 with mode 1 and the window's treasureId.
 */
public class DecomposeSendClickListener
   implements View.OnClickListener
{
    public final DecomposeConfirmClickListener owner;

    public DecomposeSendClickListener(DecomposeConfirmClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Loading is shown before the request and is hidden only in DecomposeResultListener's
        // final or failure branch.
        GameActivity.GAME_ACT.showLoading();
        DecomposeListRequest decomposeRequest = (DecomposeListRequest)GameProtocolUtil.getInstance().createProtocol(12009);
        decomposeRequest.setDecompose(1, this.owner.owner.treasure.treasureId);
        // The id array comes from the built request's commandId, so it always matches what
        // createProtocol(12009) returned.
        GameProtocolUtil.getInstance().sendRequest(new DecomposeResultListener(this), new int[] { decomposeRequest.commandId });
    }
}
