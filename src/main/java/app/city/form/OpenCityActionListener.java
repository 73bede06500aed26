/*
 * Click handler that plays sound 0 and shows a CityActionWindow alert titled S3000 over the owning
 * AllCitiesPanel's activity.
 */
package app.city.form;

import android.view.View;

import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class OpenCityActionListener implements View.OnClickListener {
    public final AllCitiesPanel owner;

    public OpenCityActionListener(AllCitiesPanel owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// The alert keeps this listener as its owner, which is how its onPrimaryClick reaches the
		// panel's city data.
		AlertManager.show(AllCitiesPanel.getActivity(owner), new CityActionWindow(this, AllCitiesPanel.getActivity(owner), R.string.S3000));
	}

}
