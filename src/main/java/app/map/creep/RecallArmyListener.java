/*
 * On click, plays sound 1 and runs a RequestMapInfoCommand for the region id of the owning
 * window's field tile, with the window as owner.
 */
package app.map.creep;

import android.view.View;

import app.ui.util.SoundPlayer;
import game.ui.field.command.RequestMapInfoCommand;

public class RecallArmyListener implements View.OnClickListener {

	public final FieldTileInfoWindow owner;

	public RecallArmyListener(FieldTileInfoWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		RequestMapInfoCommand requestCommand = new RequestMapInfoCommand(
				FieldTileInfoWindow.getFieldTile(owner).regionId, owner);
		requestCommand.execute();
	}
}
