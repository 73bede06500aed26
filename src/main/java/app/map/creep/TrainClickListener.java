/*
 * On click, plays sound 0 and sets the target of the ArmyInfoCommand created for command 14007 to
 * the host dialog's field id. It then shows the loading indicator and sends 14007, with the host
 * receiving the result.
 */
package app.map.creep;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.legion.ArmyInfoCommand;
import app.ui.util.SoundPlayer;

public class TrainClickListener implements View.OnClickListener {
    public final FieldArmyDialog host;

    public TrainClickListener(FieldArmyDialog layer) {
        host = layer;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        ArmyInfoCommand rspData = (ArmyInfoCommand) GameProtocolUtil.getInstance().createProtocol(14007);
        rspData.setTarget((FieldArmyDialog.getFieldInfo(host)).id);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(host, new int[]{14007});
    }
}
