/*
 * Click handler that plays sound 1 and then runs a RequestArmyCommand for the army id of the
 * FieldTile it was given at construction, passing the MapTileInfoWindow as the command's panel.
 */
package app.map.creep;

import android.view.View;

import app.command.map.FieldTile;
import app.ui.util.SoundPlayer;
import game.ui.field.command.RequestArmyCommand;

public class MarkCancelClickListener  implements View.OnClickListener
{
	public final MapTileInfoWindow panel;
	public final FieldTile markViewData;
	public MarkCancelClickListener(MapTileInfoWindow lieutenantpanel, FieldTile markviewdata)
	{
		panel = lieutenantpanel;
		markViewData = markviewdata;
	}
	@Override
	public void onClick(View v)
	{
		SoundPlayer.play((byte)1);
		
		new RequestArmyCommand(markViewData.armyId, panel).execute();
	}
}
