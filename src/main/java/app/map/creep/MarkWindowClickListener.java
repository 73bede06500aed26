/*
 * Click handler that plays sound 1 and shows a TreasureWindow built from the panel's current field
 * tile.
 */
package app.map.creep;

import android.view.View;

import app.ui.util.SoundPlayer;

public class MarkWindowClickListener implements View.OnClickListener {
	public final MapTileInfoWindow panel;

	public MarkWindowClickListener(MapTileInfoWindow lieutenantPanel) {
		this.panel = lieutenantPanel;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 1);
		// Opens a treasure window with the tile's treasure name, count, id and introduction.
		TreasureWindow markWindow = new TreasureWindow(this.panel, this.panel.getFieldTile().treasureName,
				this.panel.getFieldTile().treasureCount, this.panel.getFieldTile().treasureId,
				this.panel.getFieldTile().treasureIntroduction);
		// The window is shown through the activity's mGameWindowManager, not through the panel's
		// own frame.
		this.panel.getGameActivity().mGameWindowManager.showWindow(markWindow);
	}
}
