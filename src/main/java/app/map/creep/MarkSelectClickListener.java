package app.map.creep;

import android.view.View;

import app.ui.util.SoundPlayer;
import game.ui.field.command.LoadFieldCommand;

public class MarkSelectClickListener implements View.OnClickListener {
	public final LieutenantPanel panel;
	public MarkSelectClickListener(LieutenantPanel lieutenantPanel) {
		this.panel = lieutenantPanel;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 0);
		int x = LieutenantPanel.getFieldTile(this.panel).x;
		int y = LieutenantPanel.getFieldTile(this.panel).y;
		// Plays sound 0, then loads the field around the panel's current tile.
		new LoadFieldCommand(x, y, this.panel).execute();
	}
}
