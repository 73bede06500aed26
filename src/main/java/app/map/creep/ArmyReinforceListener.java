/*
 * On click, plays sound 0 and runs a MarchRequestTask with the window's activity, the field
 * frame's current window, the value 4, the terrain name and the field tile's x and y.
 */
package app.map.creep;

import android.view.View;

import app.march.MarchRequestTask;
import app.ui.util.SoundPlayer;

public class ArmyReinforceListener implements View.OnClickListener {

    public final FieldTileInfoWindow owner;

    public ArmyReinforceListener(FieldTileInfoWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        MarchRequestTask task = new MarchRequestTask(
                FieldTileInfoWindow.getActivity(owner), FieldTileInfoWindow.getFieldFrame(owner).getCurrentWindow(),
                4, owner.getTerrainName(), FieldTileInfoWindow.getFieldTile(owner).x,
                FieldTileInfoWindow.getFieldTile(owner).y);
        task.execute();
    }
}
