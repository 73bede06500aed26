/*
 * Toggles one equipment item on an officer from a list row's button. An item flagged as equipped
 * is sent as an 11023 request, and any other item as an 11022 request. In both cases the loading
 * indicator is shown and the owning SlotEquipmentListPage receives the reply.
 */
package app.officer.equipment;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.officer.EquipActionCommand;
import app.command.officer.EquipRequestCommand;
import app.command.officer.EquipmentData;
import app.ui.util.SoundPlayer;

public class EquipButtonListener
        implements View.OnClickListener {

    public final SlotEquipmentListPage.OfficerEquipmentAdapter owner;
    public final EquipmentData.EquipmentItem item;

    public EquipButtonListener(
            SlotEquipmentListPage.OfficerEquipmentAdapter outer,
            EquipmentData.EquipmentItem target) {
        this.owner = outer;
        this.item = target;
    }

    @Override
    public void onClick(View v) {

        SoundPlayer.play((byte) 1);

        // Only the exact value 1 counts as equipped. Zero or any other value falls through to the
        // equip branch.
        if (item.equipped == 1) {
            // 脱下来
            GameActivity.GAME_ACT.showLoading();
            EquipRequestCommand eCmd = (EquipRequestCommand)GameProtocolUtil.getInstance().createProtocol(11023);
            // Both branches send the same pair: the id of the page's command object and this
            // item's equipId. Only the protocol class and id differ.
            eCmd.send(SlotEquipmentListPage.getCommand(this.owner.page).id, item.equipId);
            // The owning page is the listener for this request, so the reply goes to
            // SlotEquipmentListPage.onCmmandFinished.
            GameProtocolUtil.getInstance().sendRequest(this.owner.page, new int[] { 11023 });
        } else {
            // 穿上
            GameActivity.GAME_ACT.showLoading();
            EquipActionCommand eCmd = (EquipActionCommand)GameProtocolUtil.getInstance().createProtocol(11022);
            eCmd.send(SlotEquipmentListPage.getCommand(this.owner.page).id, item.equipId);
            // Registering 11022 here rather than 11023 matters, because the page tells the two
            // replies apart by this id.
            GameProtocolUtil.getInstance().sendRequest(this.owner.page, new int[] { 11022 });
        }
    }
}
