/*
 * Plays a click sound, then sends the text typed in the host page's flag edit field as the name in
 * a request with id 1013.
 */
package app.ui.playerinfo;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.player.CitySelectRequest;
import app.ui.util.SoundPlayer;

public class NameSubmitClickListener implements View.OnClickListener {
    public final PlayerFlagPage host;

    public NameSubmitClickListener(PlayerFlagPage host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 1);
        String txt = PlayerFlagPage.getFlagEdit(this.host).getText().toString().trim();
        // The text is trimmed first, so empty or whitespace-only input sends nothing and shows no
        // loading indicator.
        if (txt.length() > 0) {
            GameActivity.GAME_ACT.showLoading();
            CitySelectRequest ret = (CitySelectRequest) GameProtocolUtil.getInstance().createProtocol(1013);
            ret.setName(txt);
            GameProtocolUtil.getInstance().sendRequest(this.host, new int[]{1013});
        }
    }
}
