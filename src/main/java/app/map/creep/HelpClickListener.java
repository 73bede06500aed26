/*
 * On click, plays sound 0 and sets the target of the protocol object created for command 2023 to
 * the host dialog's field id. It then shows the loading indicator and sends 2023 with the host as
 * listener.
 */
package app.map.creep;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.city.SwitchCityResponse;
import app.ui.util.SoundPlayer;

public class HelpClickListener implements View.OnClickListener {
    public final FieldArmyDialog host;

    public HelpClickListener(FieldArmyDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        SwitchCityResponse rspData = (SwitchCityResponse) GameProtocolUtil.getInstance().createProtocol(2023);
        rspData.setTarget(FieldArmyDialog.getFieldInfo(host).id);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(host, new int[]{2023});
    }
}
