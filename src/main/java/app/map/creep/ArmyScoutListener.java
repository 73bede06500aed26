/*
 * On click, plays sound 0 and runs a MoveUnitCommand built from the owning window's field tile id,
 * x and y, with the window passed as owner.
 */
package app.map.creep;

import android.view.View;

import app.ui.util.SoundPlayer;
import game.ui.field.command.MoveUnitCommand;

public class ArmyScoutListener implements View.OnClickListener {

    public final FieldTileInfoWindow owner;

    public ArmyScoutListener(FieldTileInfoWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        MoveUnitCommand moveCmd = new MoveUnitCommand(
                FieldTileInfoWindow.getFieldTile(owner).tileId,
                FieldTileInfoWindow.getFieldTile(owner).x,
                FieldTileInfoWindow.getFieldTile(owner).y, owner);
        moveCmd.execute();
    }
}
