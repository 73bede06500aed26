/*
 * Tab window with no parent that holds, in order, a PlayerInfoWindow, a CityListPage and a
 * SuperEnergyContentPage.
 */
package app.ui.playerinfo;

import android.widget.ImageView;

import app.game.message.Producible;
import app.city.form.CityListPage;
import app.ui.window.TabWindow;
import com.belleria.war2victorylib.R;

public class SuperEnergyPanel extends TabWindow implements Producible {
	public PlayerInfoWindow energyPage;
	
	public SuperEnergyPanel() {
		super(null);
		setTitleResource(R.string.nv01s018);
		
		initPages();
	}

	public void initPages() {
		energyPage = new PlayerInfoWindow();
		addPage(energyPage);
		
		CityListPage cityPage = new CityListPage(R.string.nv01s201);
		addPage(cityPage);
		
		SuperEnergyContentPage superEnergyPage = new SuperEnergyContentPage();
		addPage(superEnergyPage);
	}

	/**
	 * Both methods delegate to the PlayerInfoWindow kept in energyPage: the icon is its title edit
	 * button, and refreshing calls its requestPlayerRefresh.
	 */
	public ImageView getIconView() {
		return energyPage.getTitleEditButton();
	}
	
	public void refreshEnergyPage() {
		energyPage.requestPlayerRefresh();
	}
}
