/*
 * Handles the tile bar button that opens the training window in mode 3: it plays sound 0, then
 * passes the window, the tile's x and y and its cellType to TrainingWindowLauncher.
 */
package app.map.creep;

import android.view.View;

import app.command.map.TileCoordinate;
import app.ui.expedition.TrainingWindowLauncher;
import app.ui.util.SoundPlayer;

/** 地块底部按钮（类型 3）的点击监听器。 */
public class TileCommandThreeListener implements View.OnClickListener {

    public final TileInfoWindow window;

    public TileCommandThreeListener(TileInfoWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        TileCoordinate tile = window.tileInfo;
        TrainingWindowLauncher.openSimple(window, (byte) 3, tile.x, tile.y, tile.cellType);
    }
}
