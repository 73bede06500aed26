package app.map.creep;

import android.view.View;

import app.march.MarchRequestTask;
import app.ui.util.SoundPlayer;

public class MarkShowClickListener implements View.OnClickListener {
	public final LieutenantPanel panel;
	public MarkShowClickListener(LieutenantPanel lieutenantPanel) {
		this.panel = lieutenantPanel;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 0);
		// Plays sound 0, then starts a march request with kind 4, the panel's window id and title,
		// aimed at the current tile.
		new MarchRequestTask(LieutenantPanel.getScrollActivity(this.panel), LieutenantPanel.getWindowState(this.panel)
				.getId(), 4, LieutenantPanel.getTitleString(this.panel), LieutenantPanel.getFieldTile(this.panel).x,
				LieutenantPanel.getFieldTile(this.panel).y).execute();
	}
}
