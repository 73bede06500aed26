package app.map.creep;

import android.view.View;

import app.ui.util.SoundPlayer;

public class MarkWindowClickListener implements View.OnClickListener {
	public final LieutenantPanel panel;

	public MarkWindowClickListener(LieutenantPanel lieutenantPanel) {
		this.panel = lieutenantPanel;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 1);
		// Opens a mark window filled from the current tile's mark text, icon, owner and time.
		MarkWindow markWindow = new MarkWindow(this.panel, LieutenantPanel.getFieldTile(this.panel).markText,
				LieutenantPanel.getFieldTile(this.panel).markIcon, LieutenantPanel.getFieldTile(this.panel).markOwner,
				LieutenantPanel.getFieldTile(this.panel).markTime);
		LieutenantPanel.getAreaActivity(this.panel).mGameWindowManager.openWindow(markWindow);
	}
}
