/*
 * Handles a click that asks to switch to the flag name currently selected on the PlayerFlagPage.
 * With free changes left it sends the request at once. Otherwise it first shows a
 * CityChangeDialog, and confirming that dialog sends the same request.
 */
package app.ui.playerinfo;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.player.CitySelectRequest;
import alert.AlertManager;

public class CityChangeClickListener implements View.OnClickListener {
    public final PlayerFlagPage host;

    public CityChangeClickListener(PlayerFlagPage host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // A count of zero or below goes through the confirm dialog. Its message is the formatted
        // string resource with the selected flag name filled in.
        if (host.playerInfo.freeChangeCount <= 0) {
            AlertManager.show(PlayerFlagPage.getActivity(this.host), new CityChangeDialog(this, PlayerFlagPage.getActivity(this.host), String.format(PlayerFlagPage.getActivity(this.host).getResources().getString(R.string.nv01s789), new Object[]{PlayerFlagPage.getPlayerData(this.host).flagNames.get(PlayerFlagPage.getSelectedIndex(this.host))})));
            return;
        }
        GameActivity.GAME_ACT.showLoading();
        // The request object from createProtocol(1013) is filled before sendRequest is called,
        // with the host page passed as the listener.
        CitySelectRequest ret = (CitySelectRequest) GameProtocolUtil.getInstance().createProtocol(1013);
        ret.setName(PlayerFlagPage.getPlayerData(this.host).flagNames.get(PlayerFlagPage.getSelectedIndex(this.host)));
        GameProtocolUtil.getInstance().sendRequest(this.host, new int[]{1013});
    }
}
