/*
 * Plays the click sound, fills protocol object 1012 with the dialog's player id and byte 0, shows
 * loading and sends it with the PlayerInfoDialog as listener. The reply is handled in that
 * dialog's onCmmandFinished, which also hides the loading.
 */
package app.mail;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.player.CityVisitCommand;
import app.ui.util.SoundPlayer;

/**
 * 查看按钮：发送 1012 查询请求
 */
public class LookoverClickListener implements View.OnClickListener {
    public final PlayerInfoDialog owner;

    public LookoverClickListener(PlayerInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        GameProtocolUtil util = GameProtocolUtil.getInstance();
        CityVisitCommand cmd = (CityVisitCommand)util.createProtocol(1012);
        cmd.request(owner.playerId, (byte)0);
        GameActivity.GAME_ACT.showLoading();
        util.sendRequest(owner, new int[] {1012});
    }
}
