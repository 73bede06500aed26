/*
 * Click handler that plays sound 1 and runs a RequestMapInfoCommand for the tile id of the
 * FieldTile given at construction, with the MapTileInfoWindow as its panel.
 */
package app.map.creep;

import android.view.View;

import app.command.map.FieldTile;
import app.ui.util.SoundPlayer;
import game.ui.field.command.RequestMapInfoCommand;

public class MarkSaveClickListener implements View.OnClickListener {
	public final MapTileInfoWindow panel;
	public final FieldTile markViewData;
	public MarkSaveClickListener(MapTileInfoWindow lieutenantpanel, FieldTile markviewdata) {
		panel = lieutenantpanel;
		markViewData = markviewdata;
	}
	@Override
	public void onClick(View v)		{
		SoundPlayer.play((byte)1);
		
		new RequestMapInfoCommand(markViewData.tileId, panel).execute();
	}

}
