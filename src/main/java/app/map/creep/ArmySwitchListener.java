/*
 * Loads details for one resident army. On click it sets the army id on the 19002 protocol object,
 * records that id on the window via setAtomicStartTime, shows the loading indicator and sends
 * requests 19002, 19007 and 19008 with the window as listener.
 */
package app.map.creep;

import android.view.View;

import app.command.army.ArmyDetailCommandData;
import app.command.GameProtocolUtil;
import app.command.map.ArmyEntry;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class ArmySwitchListener implements View.OnClickListener {
	
	public final FieldTileInfoWindow.ArmyResidentAdapter owner;
	
	public final ArmyEntry army;
    
    public ArmySwitchListener(FieldTileInfoWindow.ArmyResidentAdapter owner, ArmyEntry army) {
		this.owner = owner;
		this.army = army;
	}
	
	@Override
	public void onClick(View v) {
	    SoundPlayer.play((byte) 1);
	    ArmyDetailCommandData info = (ArmyDetailCommandData)GameProtocolUtil
	            .getInstance().createProtocol(19002);
	    // Set before sendRequest, so the 19002 object holds this army's id when the request is
	    // made.
	    info.setArmyId(army.armyId);
	    FieldTileInfoWindow.setAtomicStartTime(owner.window, army.armyId);
	    GameActivity.GAME_ACT.showLoading();
	    GameProtocolUtil.getInstance().sendRequest(owner.window, new int[]{
	            19002,
	            19007,
	            19008});
	}
}
