/*
 * Plays sound 1, shows the loading indicator and sends a protocol 8007 request with type 7. The
 * OfficerPanel reached through OfficerViews is passed as the listener, so that panel receives the
 * finished command.
 */
package app.game.officer.click;

import android.view.View;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.buff.BuffDataList;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class RequestOfficerDetailClick implements View.OnClickListener {
    public final OfficerPanel.OfficerViews views;
    
    public RequestOfficerDetailClick(OfficerPanel.OfficerViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        GameActivity.GAME_ACT.showLoading();
        // The cast holds only if createProtocol(8007) returns a BuffDataList; otherwise it throws
        // before anything is sent.
        BuffDataList buffs = (BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007);
        buffs.setType(7);
        GameProtocolUtil.getInstance().sendRequest(this.views.panel, new BaseCommand[] { buffs });
    }
}
