/*
 * Confirmation alert for a rename. On the primary button it shows loading, builds request 1006
 * from PlayerNamePage's pending name, sends it with that page as listener and dismisses the alert.
 * The page's onCmmandFinished hides loading and handles the reply.
 */
package app.ui.playerinfo;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.player.PlayerNameRequest;
import alert.AlertManager;
import app.share.coordinate.AlertView;

public class NameChangeTask extends AlertView {
    public final NameApplyClickListener host;

    public NameChangeTask(NameApplyClickListener host, Context context, String message) {
        super(context, message);
        this.host = host;
    }

    @Override
    public void onPrimaryClick() {
        GameActivity.GAME_ACT.showLoading();
        final PlayerNameRequest request = (PlayerNameRequest) GameProtocolUtil
                .getInstance().createProtocol(1006);
        request.setup(PlayerNamePage.getPendingName(host.host));
        GameProtocolUtil.getInstance().sendRequest(host.host,
                new int[] {
                    1006
                });
        AlertManager.dismiss();
    }
}
