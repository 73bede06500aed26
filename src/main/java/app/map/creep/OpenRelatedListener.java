/*
 * On click, plays sound 1 and runs a RequestArmyCommand for the army id of the tile captured at
 * construction, together with the player tile window.
 */
package app.map.creep;

import android.view.View;

import app.command.map.TileInfo;
import game.ui.field.command.RequestArmyCommand;
import app.ui.util.SoundPlayer;

public class OpenRelatedListener implements android.view.View.OnClickListener
{
    public final PlayerTileInfoWindow window;
    public final TileInfo tile;

    public OpenRelatedListener(final PlayerTileInfoWindow window, final TileInfo tile)
    {
        this.window = window;
        this.tile = tile;
    }

    @Override
    public void onClick(final View v)
    {
        SoundPlayer.play((byte) 1);
        // Uses tile.armyId rather than tileId, unlike OpenDetailListener, and reads the tile fixed
        // at construction.
        new RequestArmyCommand(tile.armyId, window).execute();
    }
}
