/*
 * Detail-button handler for one wilderness row: it plays sound 0 and runs a MoveTileCommand for
 * the entry's posX and posY, passing the dialog's parent window.
 */
package app.norvodex.movecity;

import android.view.View;

import app.command.map.DestinationEntry;
import game.ui.field.command.MoveTileCommand;
import app.ui.util.SoundPlayer;

/**
 * 野地列表的移动事件监听
 * 
 *
 */
public class WildernessMoveListener implements View.OnClickListener {

	public final DestinationEntry entry;
	
	public final WildernessDialog.WildernessAdapter adapter;
	
	public WildernessMoveListener(WildernessDialog.WildernessAdapter adapter, DestinationEntry entry) {
		this.adapter = adapter;
		this.entry = entry;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// The parent window is null when the dialog came from its no-argument constructor, as in
		// WildernessWindow.
		MoveTileCommand cmd = new MoveTileCommand(entry.posX, entry.posY,
				WildernessDialog.getParentWindow(adapter.getDialog()));
		cmd.execute();
	}

}
