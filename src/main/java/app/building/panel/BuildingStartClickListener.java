/*
 * Handles the start button of a building panel. A busy city shows loading and sets the panel's
 * loading flag to true. Otherwise the panel's own wave command is dispatched with the building's
 * city, position and type, then shown as an alert.
 */
package app.building.panel;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class BuildingStartClickListener implements View.OnClickListener {
	public final  BuildingPanel owner;
	public BuildingStartClickListener(BuildingPanel buildingPanel){owner=buildingPanel;}
	@Override
	public void onClick(View view){
		SoundPlayer.play((byte) 0);
		if (BuildingPanel.getCityData(owner).busy) {
			GameActivity.GAME_ACT.showLoading();
			BuildingPanel.setLoading(owner, true);
		} else {
			// Unlike the alternate button, the sixth argument here is true.
			BuildingPanel.getWaveCommand(owner).dispatch(BuildingPanel.getBuildInfo(owner).cityId, BuildingPanel.getBuildInfo(owner).x,
									BuildingPanel.getBuildInfo(owner).y, BuildingPanel.getBuildInfo(owner).type, 0, true,
									0, BuildingPanel.getCityData(owner));
			AlertManager.show(BuildingPanel.getActivity(owner),BuildingPanel.getWaveCommand(owner));
			}
	}
}
