/*
 * Closes the level panel's window when the delete button is clicked, then demolishes the building
 * through the panel's city data.
 */
package app.building.panel;

import android.view.View;

import app.ui.util.SoundPlayer;

public class BuildingDeleteClickListener implements View.OnClickListener{
	public final BuildingLevelPanel panel;
	public BuildingDeleteClickListener(BuildingLevelPanel levelPanel){panel=levelPanel;}
	@Override
	public void onClick(View view){
		SoundPlayer.play((byte) 0);
		BuildingLevelPanel.getFrame(panel).closeCurrentWindow();
		BuildingLevelPanel.getCityData(panel).demolish();
	}
	
}
