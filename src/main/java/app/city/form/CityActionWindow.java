/*
 * Confirmation alert opened by OpenCityActionListener; confirming runs ChangeHeroCommand with the
 * id of the city data that the listener's AllCitiesPanel holds.
 */
package app.city.form;

import android.content.Context;

import game.command.ChangeHeroCommand;
import app.share.coordinate.AlertView;

public class CityActionWindow extends AlertView {
    public final OpenCityActionListener owner;

	public CityActionWindow(OpenCityActionListener owner, Context context, int titleResurce) {
		super(context, titleResurce);
		this.owner = owner;
	}

	@Override
	public void onPrimaryClick() {
		new ChangeHeroCommand(AllCitiesPanel.getCityData(owner.owner).id).execute();
	}
}
