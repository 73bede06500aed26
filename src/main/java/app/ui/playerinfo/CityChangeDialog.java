/*
 * Confirmation dialog that CityChangeClickListener opens when no free changes remain. Its primary
 * button sends the same request as the listener's direct path, reaching the selected flag name
 * through the owner's host page.
 */
package app.ui.playerinfo;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.player.CitySelectRequest;
import app.share.coordinate.AlertView;

public class CityChangeDialog extends AlertView {
    public final CityChangeClickListener owner;

    public CityChangeDialog(CityChangeClickListener owner, Context context, String titleText) {
        super(context, titleText);
        this.owner = owner;
    }

    @Override
    public void onPrimaryClick() {
        GameActivity.GAME_ACT.showLoading();
        CitySelectRequest ret = (CitySelectRequest) GameProtocolUtil.getInstance().createProtocol(1013);
        // The flag name is read when the primary button is pressed, not when the dialog was built.
        ret.setName(PlayerFlagPage.getPlayerData(this.owner.host).flagNames.get(PlayerFlagPage.getSelectedIndex(this.owner.host)));
        GameProtocolUtil.getInstance().sendRequest(this.owner.host, new int[]{1013});
    }
}
