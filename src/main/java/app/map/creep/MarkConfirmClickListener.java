/*
 * Click handler for one ArmyEntry row of a MapTileInfoWindow.ArmyListAdapter. It fills the
 * ArmyDetailCommandData object obtained for protocol 19002 with the entry's army id, records that
 * id on the adapter's panel, shows the loading indicator and sends the request.
 */
package app.map.creep;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.army.ArmyDetailCommandData;
import app.command.map.ArmyEntry;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class MarkConfirmClickListener implements View.OnClickListener {
	public final MapTileInfoWindow.ArmyListAdapter panelCallback;
	public final ArmyEntry markData;

	public MarkConfirmClickListener(MapTileInfoWindow.ArmyListAdapter panelListener, ArmyEntry armyEntry) {
		this.panelCallback = panelListener;
		this.markData = armyEntry;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 1);
		ArmyDetailCommandData detailRequest = (ArmyDetailCommandData) GameProtocolUtil.getInstance().createProtocol(19002);
		detailRequest.setArmyId(this.markData.armyId);
		// The army id is stored on the panel before the send, and the panel is the object passed
		// as the request's listener.
		this.panelCallback.panel.setLastArmyId(this.markData.armyId);
		GameActivity.GAME_ACT.showLoading();
		// The panel is the listener, and the id list names 19002, 19007 and 19008; only 19002 was
		// filled in above.
		GameProtocolUtil.getInstance().sendRequest(this.panelCallback.panel, new int[] { 19002,
				19007, 19008 });
	}
}
