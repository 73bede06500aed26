/*
 * On click, plays sound 0, shows loading and sends command 11027 with the target window as
 * listener, which handles the reply.
 */
package app.ui.expedition;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;

public class SubmitClickListener implements View.OnClickListener {
    public final CityDefenseWindow target;

    public SubmitClickListener(CityDefenseWindow target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(target, new int[]{11027});
    }
}
