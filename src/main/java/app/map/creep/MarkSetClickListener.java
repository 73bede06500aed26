/*
 * Click handler that plays sound 0 and runs a MoveUnitCommand with the tile id, x and y of the
 * panel's current field tile, read at click time, and the panel.
 */
package app.map.creep;

import android.view.View;

import app.ui.util.SoundPlayer;
import game.ui.field.command.MoveUnitCommand;

public class MarkSetClickListener implements View.OnClickListener {
	public final MapTileInfoWindow panel;
	public MarkSetClickListener(MapTileInfoWindow lieutenantpanel)
	{
		panel = lieutenantpanel;
	}
	
	@Override
	public void onClick(View v)
	{
		SoundPlayer.play((byte)0);
		new MoveUnitCommand(panel.getFieldTile().tileId, panel.getFieldTile().x,
                panel.getFieldTile().y, panel).execute();
	}

}
