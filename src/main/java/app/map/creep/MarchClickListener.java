/*
 * On click, plays sound 0 and opens TrainingWindowLauncher.openSimple for the host dialog. It
 * passes byte 4, the dialog's field x and y coordinates, and CellType.PLAYER.
 */
package app.map.creep;

import android.view.View;

import app.command.map.CellType;
import app.ui.expedition.TrainingWindowLauncher;
import app.ui.util.SoundPlayer;

public class MarchClickListener implements View.OnClickListener {
    public final FieldArmyDialog host;

    public MarchClickListener(FieldArmyDialog layer) {
        host = layer;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        TrainingWindowLauncher.openSimple(host, (byte) 4,
                FieldArmyDialog.getFieldInfo(host).x, FieldArmyDialog.getFieldInfo(host).y, CellType.PLAYER);
    }
}
