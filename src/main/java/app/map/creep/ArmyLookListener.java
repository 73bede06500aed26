/*
 * Requests the details of one stationed army when its look icon is tapped. It records the army id
 * on the dialog first so that the dialog's reply handler can match the returned details against
 * it.
 */
package app.map.creep;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.army.ArmyDetailCommandData;
import app.command.map.ArmyEntry;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

/**
 * Requests the details of a stationed army.
 */
public class ArmyLookListener implements View.OnClickListener {

    public final ArmyEntry army;
    public final OccupiedZoneDialog.ArmyListAdapter adapter;

    public ArmyLookListener(OccupiedZoneDialog.ArmyListAdapter adapter, ArmyEntry army) {
        this.adapter = adapter;
        this.army = army;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Uses the shared protocol object, so setting the id here changes the request sent below.
        ArmyDetailCommandData detail = (ArmyDetailCommandData) GameProtocolUtil.getInstance().createProtocol(19002);
        detail.setArmyId(army.armyId);
        // Set before sending so OccupiedZoneDialog.onCmmandFinished can compare it with the id in
        // the reply.
        adapter.dialog.selectedArmyId = army.armyId;
        GameActivity.GAME_ACT.showLoading();
        // Protocols 19002, 19007 and 19008 go out together; the dialog only acts on 19008, where
        // it also hides the loading view shown above.
        GameProtocolUtil.getInstance().sendRequest(adapter.dialog, new int[]{19002, 19007, 19008});
    }

}
