/*
 * Handles a button in the occupied-zone dialog: it plays sound 0, then runs a MarchRequestTask of
 * type 4 on the frame's current window, with the nv01s802 string and the zone's x and y
 * coordinates.
 */
package app.map.creep;

import android.view.View;

import app.march.MarchRequestTask;
import app.ui.util.SoundPlayer;

import com.belleria.war2victorylib.R;

/** 占领区对话框按钮的点击监听器，发起类型 4 的请求任务。 */
public class TileDialogOpenListener implements View.OnClickListener {

    public final OccupiedZoneDialog dialog;

    public TileDialogOpenListener(OccupiedZoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        new MarchRequestTask(
                dialog.activity,
                dialog.frame.getCurrentWindow(),
                4,
                dialog.activity.getString(R.string.nv01s802),
                dialog.zone.x,
                dialog.zone.y).execute();
    }
}
