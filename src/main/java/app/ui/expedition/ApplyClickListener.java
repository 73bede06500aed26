/*
 * On click, plays sound 0, fills an 11047 ApplyResult with the window's officer id and sends it
 * with the window as listener, so the window gets the reply. It shows no loading indicator, unlike
 * the other listeners here.
 */
package app.ui.expedition;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.officer.ApplyResult;
import app.ui.util.SoundPlayer;

public class ApplyClickListener implements View.OnClickListener {
    public final CityDefenseWindow window;

    public ApplyClickListener(CityDefenseWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        ApplyResult result = (ApplyResult) GameProtocolUtil.getInstance().createProtocol(11047);
        result.setParam(CityDefenseWindow.getOfficerId(window));
        GameProtocolUtil.getInstance().sendRequest(window, new int[]{11047});
    }
}
