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
		// Opens a mark window filled from the current tile's mark text, icon, owner and time.
		TreasureWindow markWindow = new TreasureWindow(this.panel, this.panel.getFieldTile().markText,
				this.panel.getFieldTile().markIcon, this.panel.getFieldTile().markOwner,
				this.panel.getFieldTile().markTime);
		this.panel.getGameActivity().mGameWindowManager.showWindow(markWindow);
	}
}
