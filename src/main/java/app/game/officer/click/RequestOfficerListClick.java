/*
 * Plays sound 0, shows the loading indicator and sends a protocol 8007 request with type 1. An
 * OfficerCommandCallback receives the result, hides the indicator, and opens the boost dialog or
 * shows a toast.
 */
package app.game.officer.click;

import android.view.View;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.buff.BuffDataList;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class RequestOfficerListClick implements View.OnClickListener {
    public final OfficerPanel owner;
    
    public RequestOfficerListClick(OfficerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.showLoading();
        BuffDataList buffs = (BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007);
        buffs.setType(1);
        // A new callback is built per click, and each one keeps this listener so it can reach the
        // panel's officerType.
        GameProtocolUtil.getInstance().sendRequest(new OfficerCommandCallback(this), new BaseCommand[] { buffs });
    }
}
