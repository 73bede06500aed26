/*
 * On click, plays sound 1, shows loading and sends command 11027 with the window as listener. It
 * differs from SubmitClickListener only in the sound id.
 */
package app.ui.expedition;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;

public class RetrySubmitClickListener implements View.OnClickListener {
    public final CityDefenseWindow window;

    public RetrySubmitClickListener(CityDefenseWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 1);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(window, new int[]{11027});
    }
}
