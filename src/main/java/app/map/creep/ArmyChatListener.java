package app.map.creep;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

/**
 * Shows an ArmyDetailWindow as an alert. The host activity and the window's activity are both the
 * owner's activity.
 */
public class ArmyChatListener implements View.OnClickListener {

    public final TileInfoWindow owner;

    public ArmyChatListener(TileInfoWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        AlertManager.show(TileInfoWindow.getActivity(owner),
                new CityMoveWindow(TileInfoWindow.getActivity(owner)));
    }
}
