/*
 * Opens the mark editing dialog for a mark's tile in the list window's frame when the modify
 * button is tapped, after playing a sound.
 */
package app.union.ui;

import android.view.View;

import app.command.map.Mark;
import app.map.creep.MarkDialog;
import app.ui.util.SoundPlayer;

/**
 * 修改坐标按钮监听器
 *
 */
public class MarkModifyListener implements View.OnClickListener {
	public final MarkListPanel.MarkListAdapter owner;
	public final Mark mark;
	
	public MarkModifyListener(MarkListPanel.MarkListAdapter owner,Mark mark){
		this.owner = owner;
		this.mark = mark;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		// A null mark produces only the sound.
		if (mark != null) {
			MarkDialog dialog = new MarkDialog(MarkListPanel.getActivity(owner.panel),owner.panel.getTabHost(), mark.tileX,mark.tileY, 1);
			MarkListPanel.getFrame(owner.panel).showWindow(dialog);
		}
	}

}
