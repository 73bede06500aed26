/*
 * Moves the map view to a mark's tile when its row is tapped, then closes the mark list window.
 */
package app.union.ui;

import android.view.View;

import app.command.map.Mark;
import app.ui.util.SoundPlayer;

/**
 * 定位按钮监听器
 *
 */
public class MarkLocateListener implements View.OnClickListener {
	public final MarkListPanel.MarkListAdapter owner;
	public final Mark mark;
	
	public MarkLocateListener(MarkListPanel.MarkListAdapter owner,Mark mark){
		this.owner = owner;
		this.mark = mark;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		MarkListPanel.getActivity(owner.panel).showFocusTileOnMap(mark.tileX, mark.tileY);
		MarkListPanel.getFrame(owner.panel).closeCurrentWindow();
	}
}
