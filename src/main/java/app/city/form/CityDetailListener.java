package app.city.form;

import android.view.View;

import app.command.map.CellType;
import app.ui.expedition.TrainingWindowLauncher;
import app.ui.util.SoundPlayer;

public class CityDetailListener implements View.OnClickListener {
	public final AllCitiesPanel owner;

	public CityDetailListener(AllCitiesPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// Opens the training window in mode 4 at the coordinates of the panel's selected city.
		TrainingWindowLauncher.openSimple(owner, (byte) 4, AllCitiesPanel.getCityData(owner).x, AllCitiesPanel.getCityData(owner).y, CellType.PLAYER);
	}
}
