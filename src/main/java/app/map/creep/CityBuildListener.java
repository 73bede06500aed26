/*
 * On click, plays sound 0 and starts a march request with the fixed value 1 for the tile shown in
 * the player tile window, taking its name, x and y.
 */
package app.map.creep;

import android.view.View;

import app.march.MarchRequestTask;
import app.ui.util.SoundPlayer;

public class CityBuildListener implements android.view.View.OnClickListener
{
    public final PlayerTileInfoWindow window;

    public CityBuildListener(final PlayerTileInfoWindow window)
    {
        this.window = window;
    }

    @Override
    public void onClick(final View v)
    {
        SoundPlayer.play((byte) 0);
        // The tile info is read three times, each time at click time, so all values come from
        // whatever tile the window holds when the button is pressed.
        new MarchRequestTask(PlayerTileInfoWindow.getActivity(window),
                PlayerTileInfoWindow.getController(window).getCurrentWindow(),
                1, PlayerTileInfoWindow.getTileInfo(window).name,
                PlayerTileInfoWindow.getTileInfo(window).x,
                PlayerTileInfoWindow.getTileInfo(window).y).execute();
    }
}
