/*
 * Opens a TreasureItemPanel for one cell of the map tile's resource grid, reaching the window
 * through the adapter's owner field.
 */
package app.map.creep;

import android.view.View;

import app.command.map.FieldTile;
import app.ui.util.SoundPlayer;

public class ResourceClickListener implements View.OnClickListener 
{
	public final MapTileInfoWindow.ResourceGridAdapter adapter;
	public final FieldTile.FieldResource res;
	
	public ResourceClickListener(MapTileInfoWindow.ResourceGridAdapter gridAdapter, FieldTile.FieldResource res)
	{
		this.adapter = gridAdapter;
		this.res = res;
	}
	
	@Override
	public void onClick(View v) 
	{
		SoundPlayer.play((byte) 0);
		// iconKey is parsed as a decimal int for the panel, so a non-numeric key throws
		// NumberFormatException.
		TreasureItemPanel panel = new TreasureItemPanel(adapter.owner, res.name, Integer.parseInt(res.iconKey), res.introduction, res.kind, res.count);
		adapter.owner.getGameActivity().mGameWindowManager.showWindow(panel);
	}
}
