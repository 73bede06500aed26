/*
 * Handles the alternate button of a building panel. If the owner's city data is busy, it shows
 * loading, closes the current window and clears the panel's loading flag. Otherwise it dispatches
 * a wave command for the building and shows it as an alert.
 */
package app.building.panel;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.service.PrototypeFactory;
import app.ui.util.SoundPlayer;
import app.ui2.WaveCommand;

public class BuildingAltClickListener implements View.OnClickListener{
	public final BuildingPanel owner;
	public BuildingAltClickListener(BuildingPanel buildingPanel){owner=buildingPanel;}
	@Override
	public void onClick(View view){
		SoundPlayer.play((byte) 0);
		if (BuildingPanel.getCityData(owner).busy) {
			GameActivity.GAME_ACT.showLoading();
			BuildingPanel.getFrame(owner).closeCurrentWindow();
			BuildingPanel.setLoading(owner, false);
		} else {
			// A fresh clone is used here rather than the panel's own command, which the start
			// listener reuses.
			WaveCommand waveCommand = PrototypeFactory
					.getInstance().clonePrototype();
			waveCommand.dispatch(BuildingPanel.getBuildInfo(owner).cityId, BuildingPanel.getBuildInfo(owner).x,
					BuildingPanel.getBuildInfo(owner).y, BuildingPanel.getBuildInfo(owner).type, 0, false, 0,
					BuildingPanel.getCityData(owner));
			AlertManager.show(BuildingPanel.getActivity(owner),waveCommand);
		}
	}
	
}
