/*
 * Requests a new random name: it plays the click sound, shows loading and sends 1026 with the page
 * as listener. PlayerNamePage.onCmmandFinished hides loading and puts the name into the field.
 */
package app.ui.playerinfo;

import android.view.View;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;

public class RandomNameClickListener implements View.OnClickListener {
    public final PlayerNamePage host;
    public RandomNameClickListener(PlayerNamePage page) {
        this.host = page;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        PlayerNamePage.getActivity(host).showLoading();
        GameProtocolUtil.getInstance().sendRequest(host,
                new int[] {
                    1026
                });
    }
}
