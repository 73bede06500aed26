/*
 * Click listener for one treasure tile. It plays sound 0 and builds a StockpileUsePanel from the
 * item's name, count, icon and introduction, plus the page's activity and tab host. The panel is
 * shown in the page's window frame, which is reached through TreasurePage's static accessors.
 */
package app.union.ui;

import android.view.View;

import app.command.item.ItemData;
import app.ui.util.SoundPlayer;
import ui.treasure.StockpileUsePanel;

public class TreasureClickListener implements View.OnClickListener {
	public final TreasurePage.TreasureAdapter owner;
	public final ItemData treasure;

	public TreasureClickListener(TreasurePage.TreasureAdapter owner, ItemData treasure) {
		this.owner = owner;
		this.treasure = treasure;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		ItemData item = this.treasure;
		StockpileUsePanel panel = new StockpileUsePanel(TreasurePage.activityOf(this.owner.page),
				this.owner.page.getTabHost(), item.name, item.count, item.icon,
				item.introduction);
		TreasurePage.frameOf(this.owner.page).showWindow(panel);
	}
}
