/*
 * Click handler that plays sound 0 and then calls TrainingWindowLauncher.openSimple for the
 * panel's city x and y as a PLAYER cell.
 */
package app.city.form;

import android.view.View;

import app.command.map.CellType;
import app.ui.expedition.TrainingWindowLauncher;
import app.ui.util.SoundPlayer;

public class CityAlertListener implements View.OnClickListener {
	public final AllCitiesPanel owner;

	public CityAlertListener(AllCitiesPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// The only difference from CityDetailListener is that this passes (byte) 5 where that
		// class passes (byte) 4.
		TrainingWindowLauncher.openSimple(owner, (byte) 5, AllCitiesPanel.getCityData(owner).x, AllCitiesPanel.getCityData(owner).y, CellType.PLAYER);
	}
}
