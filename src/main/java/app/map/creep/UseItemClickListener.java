/*
 * On click, prepares an army detail request for the clicked army entry and sends commands 19002,
 * 19007 and 19008 together, with the adapter's dialog as listener.
 */
package app.map.creep;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.army.ArmyDetailCommandData;
import app.command.map.ArmyEntry;
import app.ui.util.SoundPlayer;

public class UseItemClickListener implements View.OnClickListener {
    public final FieldArmyDialog.ArmyListAdapter buffHolderOwner;
    public final ArmyEntry item;

    public UseItemClickListener(FieldArmyDialog.ArmyListAdapter buffHolderOwner,
                                ArmyEntry item) {
        this.buffHolderOwner = buffHolderOwner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Plays sound 1, whereas the other listeners in this package play 0.
        SoundPlayer.play((byte) 1);
        ArmyDetailCommandData rspData = (ArmyDetailCommandData) GameProtocolUtil.getInstance().createProtocol(19002);
        rspData.setArmyId(item.armyId);
        // The dialog records the same army id before the request goes out, so the id is already
        // stored when the responses reach it.
        FieldArmyDialog.setTargetId(buffHolderOwner.dialog, item.armyId);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(buffHolderOwner.dialog,
                new int[]{19002, 19007, 19008});
    }
}
