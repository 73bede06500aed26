/*
 * Click handler that plays a sound and shows loading. It then sets the target id of protocol 11024
 * to the page's officer id and sends that request.
 */
package app.officer.equipment;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;
import app.command.officer.OfficerEquipData;
public class CommandSendListener implements View.OnClickListener {

    public final OfficerEquipmentPage owner;

    public CommandSendListener(OfficerEquipmentPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.showLoading();

        OfficerEquipData data = (OfficerEquipData) GameProtocolUtil
                .getInstance().createProtocol(
                        11024);

        data.targetId = owner.detail.id;
        // The completion callback goes to the equipment page, not to this listener.
        GameProtocolUtil.getInstance().sendRequest(owner,
                new int[]{11024});
    }

}
