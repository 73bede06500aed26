/*
 * Click handler for a field tile info window: plays sound 0, reads the window's field tile
 * coordinates and runs a LoadSpaceCommand for that tile, with the window as owner.
 */
package app.map.creep;

import android.view.View;

import app.ui.util.SoundPlayer;
import game.ui.field.command.LoadSpaceCommand;

public class ArmyAttackListener implements View.OnClickListener {

    public final FieldTileInfoWindow owner;

    public ArmyAttackListener(FieldTileInfoWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        int x = FieldTileInfoWindow.getFieldTile(owner).x;
        int y = FieldTileInfoWindow.getFieldTile(owner).y;
        LoadSpaceCommand loadInfo = new LoadSpaceCommand(x, y, owner);
        loadInfo.execute();
    }
}
