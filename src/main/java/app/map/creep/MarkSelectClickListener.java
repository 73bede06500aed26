/*
 * Click handler that plays sound 0, reads x and y of the panel's current field tile at click time,
 * and runs a LoadFieldCommand for those coordinates with the panel.
 */
package app.map.creep;

import android.view.View;

import app.ui.util.SoundPlayer;
import game.ui.field.command.LoadFieldCommand;

public class MarkSelectClickListener implements View.OnClickListener {
	public final MapTileInfoWindow panel;
	public MarkSelectClickListener(MapTileInfoWindow lieutenantPanel) {
		this.panel = lieutenantPanel;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 0);
		int x = this.panel.getFieldTile().x;
		int y = this.panel.getFieldTile().y;
		new LoadFieldCommand(x, y, this.panel).execute();
	}
}
