/*
 * Handles the confirm button on an equipment info page by playing a sound, showing the loading
 * indicator and sending an unequip request (protocol 11050) for that page's item. The page is
 * registered as the listener for the reply.
 */
package app.officer.equipment;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.officer.EquipListData;
import app.command.officer.UnequipCommand;
import app.ui.util.SoundPlayer;

public class ConfirmClickListener
        implements View.OnClickListener {

    public final EquipInfoPage owner;

    public ConfirmClickListener(EquipInfoPage outer) {
        this.owner = outer;
    }

    @Override
    public void onClick(View v) {

        SoundPlayer.play((byte) 0);

        EquipInfoPage.getActivity(this.owner).showLoading();
        UnequipCommand eCmd = (UnequipCommand)GameProtocolUtil.getInstance().createProtocol(11050);
        // The target id comes from the 11049 list data, the same protocol EquipListPanel builds
        // its pages from.
        EquipListData eld = (EquipListData)GameProtocolUtil.getInstance().createProtocol(11049);
        eCmd.send(eld.targetId, EquipInfoPage.getInfo(this.owner).id);
        // Because the page is the listener, the 11050 reply reaches
        // EquipInfoPage.onCmmandFinished.
        GameProtocolUtil.getInstance().sendRequest(this.owner, new int[] { 11050 });
    }
}
