/*
 * Tab window holding a LocationDialog page and a CollectionWindow page, which opens on the
 * location page.
 */
package app.map.creep;

import app.ui.window.TabWindow;
import com.belleria.war2victorylib.R;

public class StockpileWindow extends TabWindow
{
	public StockpileWindow()
	{
		super(null);
		
		this.setTitleResource(R.string.S10127);
		
		LocationDialog locationPage = new LocationDialog();
		this.addPage(locationPage);
		this.addPage(new CollectionWindow());
		this.setCurrentIndex(0);
		// The location focus is cleared after setCurrentIndex(0) has selected that page.
		locationPage.clearLocationFocus();
	}

	@Override
	public void onRefresh()
	{
		//Nothing to do
	}

	@Override
	public void onHide()
	{
		//Nothing to do
	}


}
