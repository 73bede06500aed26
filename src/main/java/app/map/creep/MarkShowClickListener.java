/*
 * Click handler that plays sound 0 and starts a MarchRequestTask with the panel's activity, the
 * frame's current window, the value 4, the panel's built title and the current tile's x and y.
 */
package app.map.creep;

import android.view.View;

import app.march.MarchRequestTask;
import app.ui.util.SoundPlayer;

public class MarkShowClickListener implements View.OnClickListener {
	public final MapTileInfoWindow panel;
	public MarkShowClickListener(MapTileInfoWindow lieutenantPanel) {
		this.panel = lieutenantPanel;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 0);
		new MarchRequestTask(this.panel.getGameActivity(), this.panel.frame.getCurrentWindow(), 4, this.panel.buildTitle(), this.panel.getFieldTile().x,
				this.panel.getFieldTile().y).execute();
	}
}
