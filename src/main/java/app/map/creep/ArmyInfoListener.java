/*
 * On click, plays sound 1 and shows a CoordinateShareDialog as an alert on the owner's activity,
 * built from the x and y of the owner's tile info.
 */
package app.map.creep;

import android.view.View;

import alert.AlertManager;
import app.share.coordinate.CoordinateShareDialog;
import app.ui.util.SoundPlayer;

public class ArmyInfoListener implements View.OnClickListener {

    public final TileInfoWindow owner;

    public ArmyInfoListener(TileInfoWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        AlertManager.show(TileInfoWindow.getActivity(owner), new CoordinateShareDialog(owner.tileInfo.x, owner.tileInfo.y));
    }
}
