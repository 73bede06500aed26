package app.map.creep;

import android.view.View;

import app.march.MarchRequestTask;
import app.ui.util.SoundPlayer;

public class CityBuildListener implements android.view.View.OnClickListener
{
    public final MapTileInfoWindow2 window;

    public CityBuildListener(final MapTileInfoWindow2 window)
    {
        this.window = window;
    }

    @Override
    public void onClick(final View v)
    {
        SoundPlayer.play((byte) 0);
        // Starts a march request with 1 as the type argument, to the tile's name and coordinates,
        // from the frame's current window.
        new MarchRequestTask(MapTileInfoWindow2.getActivity(window),
                MapTileInfoWindow2.getController(window).getCurrentWindow(),
                1, MapTileInfoWindow2.getTileInfo(window).name,
                MapTileInfoWindow2.getTileInfo(window).x,
                MapTileInfoWindow2.getTileInfo(window).y).execute();
    }
}
