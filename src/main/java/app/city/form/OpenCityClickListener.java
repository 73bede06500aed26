/*
 * On a row tap, plays sound 0 and shows an AllCitiesPanel for the tapped entry through the owning
 * page's frame, with the page's tab host as parent.
 */
package app.city.form;

import android.view.View;

import app.command.city.TargetEntry;
import app.ui.util.SoundPlayer;

public class OpenCityClickListener implements View.OnClickListener {
	public final CityListPage.CityListAdapter adapter;
	public final TargetEntry entry;

	public OpenCityClickListener(CityListPage.CityListAdapter adapter, TargetEntry entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		AllCitiesPanel panel = new AllCitiesPanel(adapter.page.getTabHost(), entry);
		adapter.page.frame.showWindow(panel);
	}
}
