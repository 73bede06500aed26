/*
 * On click, plays sound 0 and runs a MoveUnitCommand for the field shown in the field army dialog,
 * using its tile id, x and y and passing the dialog itself.
 */
package app.map.creep;

import android.view.View;

import game.ui.field.command.MoveUnitCommand;
import app.ui.util.SoundPlayer;

public class TileActionListener implements View.OnClickListener {
    public final FieldArmyDialog tileInfo;

    public TileActionListener(final FieldArmyDialog tileInfo) {
        this.tileInfo = tileInfo;
    }

    @Override
    public void onClick(final View v) {
        SoundPlayer.play((byte) 0);
        // getFieldInfo is read three times, each at click time, so all three values come from the
        // dialog's current field.
        new MoveUnitCommand(FieldArmyDialog.getFieldInfo(tileInfo).tileId,
                FieldArmyDialog.getFieldInfo(tileInfo).x, FieldArmyDialog.getFieldInfo(tileInfo).y,
                tileInfo).execute();
    }
}
