/*
 * Confirms a head-icon change: it shows loading, fills the 1016 request with the chosen entry's
 * requestKey and sends it with the owning HeadIconPage as listener. That page's onCmmandFinished
 * hides loading and applies the icon.
 */
package app.ui.playerinfo;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.player.HeadIconRequest;

public class HeadIconSubmitListener implements View.OnClickListener {

    public final HeadIconClickListener host;

    public HeadIconSubmitListener(HeadIconClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        GameActivity.GAME_ACT.showLoading();
        final HeadIconRequest request = (HeadIconRequest) GameProtocolUtil
                .getInstance().createProtocol(1016);
        request.setup(host.item.requestKey);

        GameProtocolUtil.getInstance().sendRequest(host.adapter.page,
                new int[] {
                    1016
                });
    }
}
