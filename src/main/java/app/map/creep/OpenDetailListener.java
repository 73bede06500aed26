/*
 * On click, plays sound 1 and runs a RequestMapInfoCommand for the tile captured at construction,
 * together with the player tile window.
 */
package app.map.creep;

import android.view.View;

import app.command.map.TileInfo;
import game.ui.field.command.RequestMapInfoCommand;
import app.ui.util.SoundPlayer;

public class OpenDetailListener implements android.view.View.OnClickListener
{
    public final PlayerTileInfoWindow window;
    public final TileInfo tile;

    public OpenDetailListener(final PlayerTileInfoWindow window, final TileInfo tile)
    {
        this.window = window;
        // The tile is fixed when the listener is made, so a later change of tile in the window
        // does not affect it.
        this.tile = tile;
    }

    @Override
    public void onClick(final View v)
    {
        SoundPlayer.play((byte) 1);
        new RequestMapInfoCommand(tile.tileId, window).execute();
    }
}
